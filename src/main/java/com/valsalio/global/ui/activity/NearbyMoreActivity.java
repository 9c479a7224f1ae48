/*
 * Lets the user pick which nearby people to show (everyone, only male or only female) or delete
 * their stored location. It reads the current choice from an intent extra and marks it with a
 * check icon. Picking a filter posts a TextHolder carrying "", "M" or "F" on the app's EventBus
 * and closes the screen. Deleting goes through a confirmation list dialog to NearbyMorePresenter,
 * and a String result arriving in showData counts as success.
 */
package com.valsalio.global.ui.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.SpUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.presenter.NearbyMorePresenter;
import com.valsalio.framework.utils.DialogUtils;

import app.event.TextHolder;

import java.util.ArrayList;

import app.ui.contract.MvpView;

public class NearbyMoreActivity extends BaseMvpActivity<NearbyMorePresenter> implements MvpView {
    @BindView(R.id.iv_all)
    ImageView ivAll;
    @BindView(R.id.iv_only_male)
    ImageView ivOnlyMale;
    @BindView(R.id.iv_only_female)
    ImageView ivOnlyFemale;
    /**
     * The intent extra holding the current filter, which is "", "M" or "F".
     */
    public static final String KEY_SHOW_TYPE = "nearby_show_type";
    /**
     * Posted on the EventBus as the payload itself after the location has been cleared.
     */
    public static final String KEY_CLEAR_LOCATION = "clear_location";
    public String showType = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_nearby_more;
    }

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        // Replaced by the extra when one is given. A missing extra keeps the default "", so the
        // switch in initView always has a value.
        String type = getIntent().getStringExtra(KEY_SHOW_TYPE);
        if (type != null) {
            showType = type;
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // A value other than "", "M" or "F" matches no case, and the icons keep their layout
        // defaults.
        switch (showType) {
            case "":
                setFilterVisibility(View.VISIBLE, View.GONE, View.GONE);
                break;
            case "M":
                setFilterVisibility(View.GONE, View.VISIBLE, View.GONE);
                break;
            case "F":
                setFilterVisibility(View.GONE, View.GONE, View.VISIBLE);
                break;
        }
    }

    /**
     * Exactly one of the three check icons is meant to be VISIBLE at a time, in the order all,
     * male, female.
     */
    public final void setFilterVisibility(int allVisible, int maleVisible, int femaleVisible) {
        ivAll.setVisibility(allVisible);
        ivOnlyMale.setVisibility(maleVisible);
        ivOnlyFemale.setVisibility(femaleVisible);
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showData(Object object) {
        // Any String from the presenter is taken to mean the clear succeeded. The same
        // "has_location" key as NearbyActivity.HAS_LOCATION_KEY is set to false before the event
        // is posted and the screen closes.
        if (object instanceof String) {
            SpUtils.getInstance().putBoolean("has_location", false);
            EventBus.getInstance().post(KEY_CLEAR_LOCATION);
            finishActivityWithAnim();
        }
    }

    @Override
    public NearbyMorePresenter createPresenter() {
        return new NearbyMorePresenter(this);
    }

    @OnClick({R.id.ll_all, R.id.ll_only_male, R.id.ll_only_female, R.id.ll_delete_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_all:
                showType = "";
                setFilterVisibility(View.VISIBLE, View.GONE, View.GONE);
                // The chosen type travels to listeners in a TextHolder, and the screen then
                // closes.
                EventBus.getInstance().post(new TextHolder(showType));
                finishActivityWithAnim();
                break;
            case R.id.ll_only_male:
                showType = "M";
                setFilterVisibility(View.GONE, View.VISIBLE, View.GONE);
                EventBus.getInstance().post(new TextHolder(showType));
                finishActivityWithAnim();
                break;
            case R.id.ll_only_female:
                showType = "F";
                setFilterVisibility(View.GONE, View.GONE, View.VISIBLE);
                EventBus.getInstance().post(new TextHolder(showType));
                finishActivityWithAnim();
                break;
            case R.id.ll_delete_location:
                ArrayList<String> list = new ArrayList<>();
                // The single list item is wrapped in HTML font markup so that the dialog can show
                // it in red.
                list.add("<font size=\"10\" color=\"red\">" + getString(R.string.clear_location_info) + "</font>");
                DialogUtils.showListDialog(this, getString(R.string.clear_location_tips), list, getString(R.string.cancel),
                        which -> onClearLocationConfirmed(which), DialogInterface::dismiss);
                break;
        }
    }

    /**
     * The list has only one item, so any choice means confirm and which is ignored. Cancel just
     * dismisses the dialog.
     */
    private void onClearLocationConfirmed(int which) {
        presenter.clearLocation();
    }
}
