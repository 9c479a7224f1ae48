/*
 * Binds GroupRobotActivity's top bar and robot RecyclerView fields to the layout views with ids
 * topBar and rv, failing on a missing or wrongly typed view. unbind nulls both fields, and a
 * second unbind throws IllegalStateException.
 */
package com.valsalio.global.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public class GroupRobotActivity_ViewBinding implements Unbinder {
  private GroupRobotActivity target;

  @UiThread
  public GroupRobotActivity_ViewBinding(GroupRobotActivity target) {
    // Uses the decor view as the root, so the activity's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupRobotActivity_ViewBinding(GroupRobotActivity target, View source) {
    this.target = target;

    target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBarView'", TopBarView.class);
    target.rvRobotList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvRobotList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupRobotActivity target = this.target;
    // Only the first unbind passes; target is cleared right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarView = null;
    target.rvRobotList = null;
  }
}
