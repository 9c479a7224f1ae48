/*
 * Wraps one inflated layout. getView looks each id up once with findViewById and stores the result
 * in a SparseArray. Every setter goes through getView and returns this, so calls chain.
 */
package com.valsalio.code.widget.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

/** Finds (and caches) the views of a dialog's layout by id and sets them up. */
public class DialogViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public DialogViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        // A lookup that found nothing stores null, and a stored null reads as absent, so a missing
        // id is searched again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked: the caller's type decides the cast, and a mismatch throws ClassCastException
        // at the call site.
        return (T) view;
    }

    public DialogViewHolder setText(@IdRes int viewId, CharSequence text) {
        // The id must name a TextView or a subclass of it, or the assignment throws
        // ClassCastException.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public DialogViewHolder setText(@IdRes int viewId, @StringRes int textId) {
        TextView textView = getView(viewId);
        textView.setText(textId);
        return this;
    }

    public DialogViewHolder setTextColor(@IdRes int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
        return this;
    }

    /** Gone when gone is true, else visible. */
    public DialogViewHolder setGone(@IdRes int viewId, boolean gone) {
        // setGone(id, true) and setVisible(id, false) both give GONE; neither ever sets INVISIBLE.
        getView(viewId).setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Visible when visible is true, else gone. */
    public DialogViewHolder setVisible(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public DialogViewHolder setViewVisible(@IdRes int viewId, boolean visible) {
        return setVisible(viewId, visible);
    }

    public DialogViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
