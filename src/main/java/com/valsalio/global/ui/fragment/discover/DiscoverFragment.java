/*
 * Runs the discover tab, where three rows open the moments, nearby and QR-scan screens by class
 * name. A dot over the moments row shows whether any comments or likes on the user's moments are
 * unread. The unread count is fetched through MomentApi with an IO-to-main transformer each time
 * the tab resumes or is shown again, and each subscription is handed to addDisposable.
 */
package com.valsalio.global.ui.fragment.discover;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.google.android.material.imageview.ShapeableImageView;
import com.valsalio.framework.view.round.RoundView;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.moment.MomentUnreadBean;

import app.debug.Logger;
import moment.MomentApi;
import net.ellazo.ResultObserver;
import network.RetrofitManager;
import schedulers.RxSchedulers;

/**
 * The discover tab: moments (with a dot while comments or likes on my moments are unread), people
 * nearby and the QR scanner.
 */
public class DiscoverFragment extends BaseMvpFragment<BasePresenter> {

    /** The screens this tab opens, by class name: each comes into the build with its own area. */
    static final String MOMENT_SCREEN = "com.valsalio.global.ui.activity.moment.MomentActivity";
    static final String NEARBY_SCREEN = "com.valsalio.global.ui.activity.NearbyActivity";
    static final String SCAN_SCREEN = "com.valsalio.global.module.common.activity.QRCodeScanActivity";

    public View itemMoment;
    public View itemLocation;
    public View itemScan;
    public ShapeableImageView ivDynamicAvatar;
    public RoundView dynamicUnread;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        setStatusBarPadding();
        // The dot starts hidden until an unread result arrives.
        dynamicUnread.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        itemMoment.setOnClickListener(v -> open(MOMENT_SCREEN));
        itemLocation.setOnClickListener(v -> open(NEARBY_SCREEN));
        itemScan.setOnClickListener(v -> open(SCAN_SCREEN));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initObservers() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on each resume; onHiddenChanged covers tab switches, where a fragment is shown
        // or hidden without resuming.
        loadUnread();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadUnread();
        }
    }

    /** Asks how many comments and likes on my moments are unseen; the dot shows while any are. */
    private void loadUnread() {
        RetrofitManager.getInstance().create(MomentApi.class).getMomentUnreadBean()
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new ResultObserver<MomentUnreadBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        super.onSubscribe(d);
                        // Passes the subscription to addDisposable so it is managed with the
                        // fragment's other subscriptions.
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(MomentUnreadBean bean) {
                        // The dot shows when the two counts add up to more than zero, so 0
                        // comments and 2 likes gives 2 and shows it; a null bean hides it.
                        showUnread(bean != null && bean.commentUnreadCount + bean.thumbUnreadCount > 0);
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failure is only logged, and the dot keeps its previous state.
                        Logger.log("moment unread: " + message);
                    }
                });
    }

    private void showUnread(boolean unread) {
        // A null view field skips the update.
        if (dynamicUnread != null) {
            dynamicUnread.setVisibility(unread ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * isFastClick drops rapid repeat taps. A class name that is not in the build raises
     * ActivityNotFoundException, which is logged instead of crashing the tab.
     */
    private void open(String screen) {
        if (isFastClick()) {
            return;
        }
        try {
            startActivity(new Intent().setClassName(requireContext(), screen));
        } catch (ActivityNotFoundException e) {
            Logger.log("screen not available: " + screen);
        }
    }
}
