/*
 * Binds the five layout views that CreatePrivateChatActivity uses into its fields, and clears them
 * again in unbind. Each lookup is required, so a missing id or a view of the wrong type fails at
 * bind time rather than later.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.framework.view.IndexBar.widget.IndexBar;
import com.valsalio.global.R;

public class CreatePrivateChatActivity_ViewBinding implements Unbinder {
  public CreatePrivateChatActivity target;

  @UiThread
  public CreatePrivateChatActivity_ViewBinding(CreatePrivateChatActivity target) {
    // With only an activity, the views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatePrivateChatActivity_ViewBinding(CreatePrivateChatActivity target, View source) {
    this.target = target;

    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_create_list, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTitles = Utils.findRequiredViewAsType(source, R.id.tv_titles, "field 'tvTitles'", TextView.class);
    target.tvCancels = Utils.findRequiredViewAsType(source, R.id.tv_cancels, "field 'tvCancels'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatePrivateChatActivity target = this.target;
    // Clearing target on the first call makes any second unbind throw instead of silently running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.mRecyclerView = null;
    target.tvTitles = null;
    target.tvCancels = null;
  }
}
