/*
 * Looks up the commit screen's labels, text input and picture list by id and stores them in
 * ComplaintCommitActivity's fields. On unbind it nulls those fields, so the activity stops holding
 * the views. Binding must come before unbinding, and unbinding works only once.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;

public class ComplaintCommitActivity_ViewBinding implements Unbinder {
  public ComplaintCommitActivity target;

  @UiThread
  public ComplaintCommitActivity_ViewBinding(ComplaintCommitActivity activity) {
    // With no explicit root, the whole window's decor view is searched.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintCommitActivity_ViewBinding(ComplaintCommitActivity activity, View source) {
    this.target = activity;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error. So the first missing view stops binding, and the fields after
    // it stay unassigned.
    activity.tvCancels = Utils.findRequiredViewAsType(source, R.id.tv_cancels, "field 'tvCancels'", TextView.class);
    activity.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    activity.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    activity.tvFunction = Utils.findRequiredViewAsType(source, R.id.tv_function, "field 'tvFunction'", TextView.class);
    activity.tvCountPic = Utils.findRequiredViewAsType(source, R.id.tv_count_pic, "field 'tvCountPic'", TextView.class);
    activity.rvFeedbackPics = Utils.findRequiredViewAsType(source, R.id.rv_feedback_pics, "field 'rvFeedbackPics'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintCommitActivity activity = this.target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    activity.tvCancels = null;
    activity.tvCount = null;
    activity.etInput = null;
    activity.tvFunction = null;
    activity.tvCountPic = null;
    activity.rvFeedbackPics = null;
  }
}
