/*
 * Hosts a tab pager with the comments page and the likes page. It first fetches the unread comment
 * and like counts. Only once that request answers, with success or failure, does it build the
 * pager, so the counts are set before the fragments exist. After a failure both counts stay 0 and
 * the comments tab opens.
 */
package com.valsalio.global.ui.activity.moment;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.moment.MomentUnreadBean;
import com.valsalio.global.ui.fragment.moments.MomentLikeFragment;
import com.valsalio.global.ui.fragment.moments.MomentRemarkFragment;

import butterknife.BindView;
import moment.ApiService;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

/**
 * The comments and likes on my moments, one tab each. The unread counts are read first: the tabs
 * mark that many entries as new, and the tab with new entries opens first.
 */
public class MomentRemarkAndLikeActivity extends BaseMvpActivity<BasePresenter> {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tl_remark_like)
    TabLayout tlRemarkLike;
    @BindView(R.id.vp_remark_like)
    ViewPager vpRemarkLike;

    /**
     * Both stay 0 unless getUnreadMoments succeeds. showTabs reads them to pick the opening tab.
     */
    public int newRemarkCount;
    public int newLikeCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_moment_remark_and_like;
    }

    @Override
    public void initListeners() {
        iv_back.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        // Neither the success path nor the failure path builds the tabs any other way, so the
        // pager stays empty until this request answers.
        ApiService.getInstance().getUnreadMoments()
                .compose(RxSchedulers::applyObservableSchedulers)
                .subscribe(new ResultObserver<MomentUnreadBean>() {
                    @Override
                    public void onResult(MomentUnreadBean unread) {
                        newRemarkCount = unread.commentUnreadCount;
                        newLikeCount = unread.thumbUnreadCount;
                        showTabs();
                    }

                    @Override
                    public void onFailure(String message) {
                        showTabs();
                    }
                });
    }

    private void showTabs() {
        // The answer can arrive after the activity has started finishing or its views have been
        // cleared. In that case no pager is built.
        if (isFinishing() || vpRemarkLike == null) {
            return;
        }
        // Each call creates new fragment instances, and getItem returns the instance held in this
        // array for that position.
        final Fragment[] pages = {new MomentRemarkFragment(), new MomentLikeFragment()};
        final String[] titles = {getString(R.string.comment), getString(R.string.prise)};
        vpRemarkLike.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tlRemarkLike.setupWithViewPager(vpRemarkLike);
        // The likes tab opens only when there are new likes and no new comments. With 0 comments
        // and 3 likes it shows likes. With 2 comments and 5 likes it stays on comments. With 0 and
        // 0 it stays on comments.
        if (newRemarkCount == 0 && newLikeCount > 0) {
            vpRemarkLike.setCurrentItem(1);
        }
    }
}
