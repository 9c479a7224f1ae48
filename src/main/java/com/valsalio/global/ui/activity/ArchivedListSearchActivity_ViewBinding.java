/*
 * Looks up the eight views ArchivedListSearchActivity works with, by id under a root view, and
 * writes each into the matching activity field. unbind sets them all to null and drops the
 * activity reference, and a second unbind throws.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.framework.view.round.RoundTextView;
import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public class ArchivedListSearchActivity_ViewBinding implements Unbinder {
    public ArchivedListSearchActivity target;

    @UiThread
    public ArchivedListSearchActivity_ViewBinding(ArchivedListSearchActivity target) {
        // With no root given, the lookup starts at the window's decor view, so the layout must
        // already be set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArchivedListSearchActivity_ViewBinding(ArchivedListSearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view has another type; the
        // quoted field name appears in that error message.
        target.llChatSearch = Utils.findRequiredViewAsType(source, R.id.ll_chat_search, "field 'llChatSearch'", LinearLayout.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBarView.class);
        // Once unbind nulls this field, the activity's delayed showKeyboard call finds null and
        // does nothing.
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", RoundTextView.class);
        target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
        target.rvCreateList = Utils.findRequiredViewAsType(source, R.id.rv_create_list, "field 'rvCreateList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArchivedListSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Forgetting the target first makes a later unbind fail the check above instead of
        // clearing the fields again.
        this.target = null;

        target.llChatSearch = null;
        target.topBar = null;
        target.tvSearch = null;
        target.ivClear = null;
        target.llBottom = null;
        target.tvDelete = null;
        target.cbAll = null;
        target.rvCreateList = null;
    }
}
