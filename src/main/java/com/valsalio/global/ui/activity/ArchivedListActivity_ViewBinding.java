/*
 * Binds the five view fields of ArchivedListActivity to views found by id under a root view, using
 * ButterKnife's Unbinder contract. unbind nulls the same fields and forgets the activity, so each
 * binding can be released only once.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.framework.view.round.RoundTextView;
import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public class ArchivedListActivity_ViewBinding implements Unbinder {
    public ArchivedListActivity target;

    @UiThread
    public ArchivedListActivity_ViewBinding(ArchivedListActivity target) {
        // With no root given, the lookup starts at the window's decor view, so the activity's
        // layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArchivedListActivity_ViewBinding(ArchivedListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name goes into that error message.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBarView.class);
        target.rvCreateList = Utils.findRequiredViewAsType(source, R.id.rv_create_list, "field 'rvCreateList'", RecyclerView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", RoundTextView.class);
        target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArchivedListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind sees null in the check above and
        // throws.
        this.target = null;

        target.topBar = null;
        target.rvCreateList = null;
        target.llBottom = null;
        target.tvDelete = null;
        target.cbAll = null;
    }
}
