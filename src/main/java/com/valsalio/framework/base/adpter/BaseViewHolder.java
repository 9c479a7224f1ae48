/*
 * Wraps one row's item view. getView finds a child by id once and caches it, and the setters build
 * on getView and return this for chaining. The click registration methods route child events
 * through the adapter given by setAdapter, turning the holder's adapter position into a data
 * position with getClickPosition.
 */
package com.valsalio.framework.base.adpter;

import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of {@link BaseQuickAdapter}: caches the row's child views by id, offers chainable
 * setters for them, and registers the child views whose clicks the adapter reports to its
 * item-child listeners.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Set by BaseQuickAdapter.onCreateViewHolder; until then, child clicks are ignored.
     */
    private BaseQuickAdapter adapter;

    /** Timer of a self-destructing message shown in this row; the adapter cancels it on rebind. */
    public CountDownTimer countDownTimer;

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // A missing id stores null, which SparseArray.get cannot tell apart from absence, so a
            // missing view is searched for again on each call and null is returned.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned, for example in setText for an id that is not a TextView.
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextRes(@IdRes int viewId, @StringRes int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setAlpha(@IdRes int viewId, float value) {
        getView(viewId).setAlpha(value);
        return this;
    }

    /** Shows the view when {@code visible}, otherwise removes it from the layout (GONE). */
    public BaseViewHolder setGone(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Shows the view when {@code visible}, otherwise hides it keeping its space (INVISIBLE). */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Reports clicks on these child views to the adapter's
     * {@link BaseQuickAdapter.OnItemChildClickListener} with the row's data position.
     */
    public BaseViewHolder addOnClickListener(@IdRes final int... viewIds) {
        // Usually called from convert, so it runs on every bind. Each call replaces the view's
        // click listener, and ids missing from the row are skipped.
        for (int viewId : viewIds) {
            final View view = getView(viewId);
            if (view != null) {
                if (!view.isClickable()) {
                    view.setClickable(true);
                }
                view.setOnClickListener(v -> {
                    // The position and the listener are read at click time, so a listener set or
                    // replaced after binding is still used, unlike the adapter's row click.
                    int position = getClickPosition();
                    if (adapter != null && position != RecyclerView.NO_POSITION
                            && adapter.getOnItemChildClickListener() != null) {
                        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                    }
                });
            }
        }
        return this;
    }

    /**
     * Reports long clicks on these child views to the adapter's
     * {@link BaseQuickAdapter.OnItemChildLongClickListener} with the row's data position.
     */
    public BaseViewHolder addOnLongClickListener(@IdRes final int... viewIds) {
        for (int viewId : viewIds) {
            final View view = getView(viewId);
            if (view != null) {
                if (!view.isLongClickable()) {
                    view.setLongClickable(true);
                }
                view.setOnLongClickListener(v -> {
                    int position = getClickPosition();
                    // Returns false when nothing handled the long click, so the event is not
                    // consumed and the view's own handling continues.
                    return adapter != null && position != RecyclerView.NO_POSITION
                            && adapter.getOnItemChildLongClickListener() != null
                            && adapter.getOnItemChildLongClickListener().onItemChildLongClick(adapter, v, position);
                });
            }
        }
        return this;
    }

    /** Data position of this row: the adapter position less the header row. */
    private int getClickPosition() {
        // The binding position is tried first. If it is NO_POSITION the layout position is used,
        // so a click during a pending update still maps to the row as last laid out.
        int position = getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = getLayoutPosition();
        }
        if (position == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        int headerCount = adapter == null ? 0 : adapter.getHeaderLayoutCount();
        // Example with a header row: adapter position 3 gives data position 2, and position 0, the
        // header row itself, gives NO_POSITION.
        return position >= headerCount ? position - headerCount : RecyclerView.NO_POSITION;
    }

    /**
     * Hook for holders that bind their row themselves, given the data position and item; the
     * adapter's convert binds the common rows, so the base holder binds nothing here.
     */
    public void bindData(int position, Object dataBean) {
    }

    /**
     * Package-private, so only the adapter sets it, once per created holder.
     */
    BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        return this;
    }
}
