/*
 * Abstract footer view for a load-more list: subclasses supply a layout and the ids of the
 * loading, fail and end views. convert shows the one view that matches status and hides the
 * others, or hides all three for STATUS_DEFAULT. Status and loadEndGone are plain mutable public
 * fields, so a new status must be set before convert runs for the holder to reflect it.
 */
package loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.valsalio.framework.base.adpter.BaseViewHolder;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    public abstract int getLoadingViewId();

    @IdRes
    public abstract int getLoadFailViewId();

    @IdRes
    public abstract int getLoadEndViewId();


    /**
     * No range check: a value other than the four constants matches no case, so convert leaves
     * every view's visibility as it was.
     */
    public int status = STATUS_DEFAULT;
    public boolean loadEndGone = false;

    /**
     * True when the subclass has no end view (id 0) or loadEndGone is set; with id 0 the flag does
     * not matter.
     */
    public final boolean isLoadEndHidden() {
        return getLoadEndViewId() == 0 || loadEndGone;
    }

    public void convert(BaseViewHolder holder) {
        switch (status) {
            case STATUS_DEFAULT:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, false);
                break;
            case STATUS_LOADING:
                setLoadingVisible(holder, true);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, false);
                break;
            case STATUS_FAIL:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, true);
                setLoadEndVisible(holder, false);
                break;
            case STATUS_END:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, true);
                break;
        }
    }

    public int getStatus() {
        return status;
    }

    @Deprecated
    public boolean getLoadEndGone() {
        return loadEndGone;
    }

    /**
     * Sets whether the load-end view is hidden.
     * 是否加载结束视图隐藏。
     *
     * @param loadEndGone true for gone.
     */
    public final void setLoadEndGone(boolean loadEndGone) {
        this.loadEndGone = loadEndGone;
    }

    /**
     * Set load view status.
     *
     * @param status one of {@link #STATUS_DEFAULT}, {@link #STATUS_LOADING}, {@link #STATUS_FAIL}, {@link #STATUS_END}.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public final void setLoadEndVisible(BaseViewHolder holder, boolean visible) {
        final int viewId = getLoadEndViewId();
        // Id 0 means no end view, so the holder is not asked to change it; the loading and fail
        // setters have no such check and need real ids.
        if (viewId != 0) {
            holder.setVisible(viewId, visible);
        }
    }

    public final void setLoadFailVisible(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getLoadFailViewId(), visible);
    }

    public final void setLoadingVisible(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getLoadingViewId(), visible);
    }
}
