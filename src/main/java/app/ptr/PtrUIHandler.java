/*
 * Callbacks a pull-to-refresh layout's UI parts receive as a pull starts, scrolls, refreshes,
 * completes and resets; PtrHandlerChain passes each one on to several receivers.
 */
package app.ptr;

import com.valsalio.imui.messages.ptr.PullToRefreshLayout;

public interface PtrUIHandler {
    void onRefreshComplete(PullToRefreshLayout frame);

    void onRefreshStart(PullToRefreshLayout frame);

    void onPtrScroll(PullToRefreshLayout mPtrFrameLayout, boolean mIsPtrScrolling, byte mStatus, PullIndicator mPtrIndicator);
    void onPullStart(PullToRefreshLayout mPtrFrameLayout);
    void onReset(PullToRefreshLayout frame);
}
