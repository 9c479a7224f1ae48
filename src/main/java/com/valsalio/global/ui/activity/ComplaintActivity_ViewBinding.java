/*
 * Looks up the complaint screen's top bar and list RecyclerView by id and stores them in
 * ComplaintActivity's fields, then nulls them on unbind. Unbinding a second time throws, because
 * the target is already null.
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

public class ComplaintActivity_ViewBinding implements Unbinder {
  public ComplaintActivity target;

  @UiThread
  public ComplaintActivity_ViewBinding(ComplaintActivity activity) {
    // Searches from the window's decor view, so the activity's content must already be set, or the
    // lookups fail.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintActivity_ViewBinding(ComplaintActivity activity, View source) {
    this.target = activity;
    activity.topBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBarView'", TopBarView.class);
    activity.rvComplaintList = Utils.findRequiredViewAsType(source, R.id.rv_complaint_list, "field 'rvComplaintList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintActivity activity = this.target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the target first is what makes a repeat call fail the check above.
    this.target = null;
    activity.topBarView = null;
    activity.rvComplaintList = null;
  }
}
