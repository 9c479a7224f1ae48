/*
 * Binds the transfer screen's member list, index bar and hint text view into
 * GroupTransferActivity. Each id must exist with the matching type under the root, which is the
 * decor view when only the activity is given. unbind nulls these three fields and the target, and
 * a repeated call throws.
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

public class GroupTransferActivity_ViewBinding implements Unbinder {
  public GroupTransferActivity target;

  @UiThread
  public GroupTransferActivity_ViewBinding(GroupTransferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupTransferActivity_ViewBinding(GroupTransferActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupTransferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the null check.
    this.target = null;

    target.mRecyclerView = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
  }
}
