package com.valsalio.global.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.valsalio.framework.utils.AppContext;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public class MSmartRefreshLayout extends SmartRefreshLayout {
    public MSmartRefreshLayout(Context context) {
        super(context);
    }

    public MSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Decides where the layout settles after a release, according to the current refresh state.
     */
    @Override
    public void G0() {
        if (b2 == RefreshState.TwoLevel) {

            if (w > -1000
                    && b > getHeight() / 2) {
                ValueAnimator animator = a2.d(getHeight());
                if (animator != null) {
                    animator.setDuration(e);
                }
            } else if (n) {
                a2.c();
            }

        } else if (b2 == RefreshState.Loading
                || (H
                && T
                && U
                && b < 0
                && C0(C))) {// 如果Footer的高度已经露出

            if (b < -M1) {
                a2.d(-M1);

            } else if (b > 0) {
                a2.d(0);

            }
        } else if (b2 == RefreshState.Refreshing) {
            // While refreshing, keep the offset between 0 and the header height K1.
            if (b > K1) {
                a2.d(K1);

            } else if (b < 0) {
                a2.d(0);
            }
        } else if (b2 == RefreshState.PullDownToRefresh) {
            a2.m(RefreshState.PullDownCanceled);

        } else if (b2 == RefreshState.PullUpToLoad) {
            a2.m(RefreshState.PullUpCanceled);

        } else if (b2 == RefreshState.ReleaseToRefresh) {
            a2.m(RefreshState.TwoLevelReleased);

        } else if (b2 == RefreshState.ReleaseToLoad) {
            a2.m(RefreshState.Loading);

        } else if (b2 == RefreshState.ReleaseToTwoLevel) {
            a2.m(RefreshState.TwoLevelReleased);

        } else if (b2 == RefreshState.RefreshReleased) {
            // With no animation running, snap to the full header height.
            if (n2 == null) {
                a2.d(K1);
            }
        } else if (b2 == RefreshState.LoadReleased) {
            if (n2 == null) {
                a2.d(-M1);
            }
        } else if (b2 == RefreshState.LoadFinish) {
            // NOOP
        } else if (b != 0) {
            a2.d(0);
        }
    }

    /**
     * 取消下拉
     */
    public void cancelPullDown() {
        a2.d(0);
        F0(RefreshState.PullDownCanceled);
    }

    /**
     * 滚动到刷新位置
     */
    public void animateToRefreshHeight() {
        // The fixed target is 80dp, converted to pixels, and is independent of the actual header
        // height.
        a2.d(AppContext.dp2px(80.0F));
    }
}
