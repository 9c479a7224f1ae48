/*
 * Connects ComplaintThirdlyOptionsActivity's top bar, its two option rows with their labels, and
 * the divider to views found by id. It uses the same ids that the activity's @BindView annotations
 * name, and nulls the fields on unbind. Lookups run in declaration order against one root view.
 * The target field marks whether the bindings are still live.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public class ComplaintThirdlyOptionsActivity_ViewBinding implements Unbinder {
  public ComplaintThirdlyOptionsActivity target;

  @UiThread
  public ComplaintThirdlyOptionsActivity_ViewBinding(ComplaintThirdlyOptionsActivity activity) {
    // Uses the decor view, so the layout must already be set on the window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintThirdlyOptionsActivity_ViewBinding(ComplaintThirdlyOptionsActivity activity, View source) {
    this.target = activity;
    activity.topBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBarView'", TopBarView.class);
    activity.slComplaintTypeA = Utils.findRequiredViewAsType(source, R.id.ll_feedback_cause_item_a, "field 'slComplaintTypeA'", LinearLayout.class);
    activity.slComplaintTypeB = Utils.findRequiredViewAsType(source, R.id.ll_feedback_cause_item_b, "field 'slComplaintTypeB'", LinearLayout.class);
    activity.tvComplaintTypeA = Utils.findRequiredViewAsType(source, R.id.tv_complaint_type_a, "field 'tvComplaintTypeA'", TextView.class);
    activity.tvComplaintTypeB = Utils.findRequiredViewAsType(source, R.id.tv_complaint_type_b, "field 'tvComplaintTypeB'", TextView.class);
    // The divider is only used as a plain View, so it is fetched without a type check.
    activity.vDividerTwo = Utils.findRequiredView(source, R.id.v_divider_two, "field 'vDividerTwo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintThirdlyOptionsActivity activity = this.target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Once the target is cleared, calling unbind again throws instead of silently doing nothing.
    this.target = null;
    activity.topBarView = null;
    activity.slComplaintTypeA = null;
    activity.slComplaintTypeB = null;
    activity.tvComplaintTypeA = null;
    activity.tvComplaintTypeB = null;
    activity.vDividerTwo = null;
  }
}
