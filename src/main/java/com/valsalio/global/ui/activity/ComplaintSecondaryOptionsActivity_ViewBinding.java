/*
 * Finds the secondary options screen's top bar, option views and next button by id and assigns
 * them to ComplaintSecondaryOptionsActivity's fields. unbind reverses this by nulling each one.
 * The target reference is the only state, and it also serves as the already-unbound flag.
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

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public class ComplaintSecondaryOptionsActivity_ViewBinding implements Unbinder {
  public ComplaintSecondaryOptionsActivity target;

  @UiThread
  public ComplaintSecondaryOptionsActivity_ViewBinding(ComplaintSecondaryOptionsActivity activity) {
    // Delegates to the two-argument constructor with the decor view as root, so the lookups cover
    // the whole window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintSecondaryOptionsActivity_ViewBinding(ComplaintSecondaryOptionsActivity activity, View source) {
    this.target = activity;
    // The activity must declare these fields with at least package access and matching types,
    // since they are assigned directly here.
    activity.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBarView.class);
    activity.llShowA = Utils.findRequiredViewAsType(source, R.id.ll_show_a, "field 'llShowA'", LinearLayout.class);
    activity.tvComplaintTypeFive = Utils.findRequiredViewAsType(source, R.id.tv_complaint_type_five, "field 'tvComplaintTypeFive'", TextView.class);
    activity.rvShowB = Utils.findRequiredViewAsType(source, R.id.rv_show_b, "field 'rvShowB'", RecyclerView.class);
    activity.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintSecondaryOptionsActivity activity = this.target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so that a second unbind throws.
    this.target = null;
    activity.topBar = null;
    activity.llShowA = null;
    activity.tvComplaintTypeFive = null;
    activity.rvShowB = null;
    activity.tvNext = null;
  }
}
