/*
 * Extends SmartRefreshLayout with its own overSpinner step and two helpers that move the content
 * offset. overSpinner reads the current state and the offset mSpinner, which is positive with the
 * header pulled out and negative for the footer. It then either animates the offset to a resting
 * point through mKernel or moves the state machine on to its next state.
 */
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

    @Override
    protected void overSpinner() {
        if (mState == RefreshState.TwoLevel) {

            // In the second level, a release past half the height opens it fully unless the
            // velocity is -1000 or lower. With height 1000 and mSpinner 600, the offset animates
            // to 1000 over mFloorDuration. Otherwise, if a drag is still going on, the second
            // level is finished.
            if (mCurrentVelocity > -1000
                    && mSpinner > getHeight() / 2) {
                ValueAnimator animator = mKernel.animSpinner(getHeight());
                if (animator != null) {
                    animator.setDuration(mFloorDuration);
                }
            } else if (mIsBeingDragged) {
                mKernel.finishTwoLevel();
            }

        } else if (mState == RefreshState.Loading
                || (mEnableFooterFollowWhenNoMoreData
                && mFooterNoMoreData
                && mFooterNoMoreDataEffective
                && mSpinner < 0
                && isEnableRefreshOrLoadMore(mEnableLoadMore))) {// 如果Footer的高度已经露出

            // While loading, the footer rests at its own height. With a footer of 60, mSpinner -90
            // animates to -60 and a positive offset returns to 0, while -30 is left alone.
            if (mSpinner < -mFooterHeight) {
                mKernel.animSpinner(-mFooterHeight);

            } else if (mSpinner > 0) {
                mKernel.animSpinner(0);

            }
        } else if (mState == RefreshState.Refreshing) {
            // While refreshing, keep the offset between 0 and the header height mHeaderHeight.
            if (mSpinner > mHeaderHeight) {
                mKernel.animSpinner(mHeaderHeight);

            } else if (mSpinner < 0) {
                mKernel.animSpinner(0);
            }
        } else if (mState == RefreshState.PullDownToRefresh) {
            // A release before the threshold cancels, and a release past it starts refresh, load
            // or the second level.
            mKernel.setState(RefreshState.PullDownCanceled);

        } else if (mState == RefreshState.PullUpToLoad) {
            mKernel.setState(RefreshState.PullUpCanceled);

        } else if (mState == RefreshState.ReleaseToRefresh) {
            mKernel.setState(RefreshState.Refreshing);

        } else if (mState == RefreshState.ReleaseToLoad) {
            mKernel.setState(RefreshState.Loading);

        } else if (mState == RefreshState.ReleaseToTwoLevel) {
            mKernel.setState(RefreshState.TwoLevelReleased);

        } else if (mState == RefreshState.RefreshReleased) {
            // The rebound starts only when no rebound animator is already set.
            if (reboundAnimator == null) {
                mKernel.animSpinner(mHeaderHeight);
            }
        } else if (mState == RefreshState.LoadReleased) {
            if (reboundAnimator == null) {
                mKernel.animSpinner(-mFooterHeight);
            }
        } else if (mState == RefreshState.LoadFinish) {
            // NOOP
        } else if (mSpinner != 0) {
            // Any other state with the content still offset snaps back to 0.
            mKernel.animSpinner(0);
        }
    }

    /**
     * 取消下拉
     */
    public void cancelPullDown() {
        // The PullDownCanceled state is notified straight away, before the spinner animation ends.
        mKernel.animSpinner(0);
        notifyStateChanged(RefreshState.PullDownCanceled);
    }

    /**
     * 滚动到刷新位置
     */
    public void animateToRefreshHeight() {
        // 80dp is converted to pixels so the offset is the same physical height on every screen
        // density.
        mKernel.animSpinner(AppContext.dp2px(80.0F));
    }
}
