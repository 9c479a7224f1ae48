/*
 * Connects a BlacklistActivity to its list view and tips view, and disconnects it again. The
 * one-argument constructor searches the window's decor view. Through Butterknife, either
 * constructor fails if the layout lacks rv or tv_bl_tips. unbind nulls both activity fields so the
 * activity no longer holds the views.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;

/**
 * 黑名单
 */
public class BlacklistActivity_ViewBinding implements Unbinder {
  public BlacklistActivity target;

  @UiThread
  public BlacklistActivity_ViewBinding(BlacklistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlacklistActivity_ViewBinding(BlacklistActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.tvBlTips = Utils.findRequiredViewAsType(source, R.id.tv_bl_tips, "field 'tvBlTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlacklistActivity target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvBlTips = null;
  }
}
