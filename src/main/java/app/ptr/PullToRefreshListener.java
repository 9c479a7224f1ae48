/*
 * Single-method listener that receives the pull-to-refresh layout in onRefresh.
 */
package app.ptr;

import com.valsalio.imui.messages.ptr.PullToRefreshLayout;

public interface PullToRefreshListener {
    public abstract void onRefresh(PullToRefreshLayout ptrFrame);
}
