/*
 * Binds the six views of SelectGroupMembersActivity from a root view into its fields, and nulls
 * them again on unbind. Every lookup is required, so a missing id or a wrong view type fails at
 * bind time with the quoted field name in the message.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.framework.view.IndexBar.widget.IndexBar;
import com.valsalio.global.R;

public class SelectGroupMembersActivity_ViewBinding implements Unbinder {
  public SelectGroupMembersActivity target;

  @UiThread
  public SelectGroupMembersActivity_ViewBinding(SelectGroupMembersActivity target) {
    // With no root view given, the window's decor view is used, so the whole activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGroupMembersActivity_ViewBinding(SelectGroupMembersActivity target, View source) {
    this.target = target;

    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_create_list, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTitles = Utils.findRequiredViewAsType(source, R.id.tv_titles, "field 'tvTitles'", TextView.class);
    target.tvCancels = Utils.findRequiredViewAsType(source, R.id.tv_cancels, "field 'tvCancels'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGroupMembersActivity target = this.target;
    // Unbinding is one-shot. Clearing target first makes a second call throw instead of silently
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views. Any later use of them
    // throws NullPointerException.
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.mRecyclerView = null;
    target.tvTitles = null;
    target.tvCancels = null;
    target.llSearch = null;
  }
}
