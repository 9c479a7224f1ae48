/*
 * Binds the feedback screen's cancel text, function text and back image to the activity, and sends
 * clicks on the two text views to the activity's onViewClicked. The clickable views are kept in
 * this object's fields so that unbind can detach their listeners after clearing the activity's
 * three fields. unbind may run only once.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity target;

  public View viewTvCancels;

  public View viewTvFunction;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;

    // Both text views share onViewClicked, so the activity must branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_cancels, "field 'tvCancels' and method 'onViewClicked'");
    target.tvCancels = Utils.castView(view, R.id.tv_cancels, "field 'tvCancels'", TextView.class);
    viewTvCancels = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_function, "field 'tvFunction' and method 'onViewClicked'");
    target.tvFunction = Utils.castView(view, R.id.tv_function, "field 'tvFunction'", TextView.class);
    viewTvFunction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back image is only stored on the activity; no listener is attached here, so unbind does
    // nothing more with it than null the field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancels = null;
    target.tvFunction = null;
    target.ivBack = null;

    viewTvCancels.setOnClickListener(null);
    viewTvCancels = null;
    viewTvFunction.setOnClickListener(null);
    viewTvFunction = null;
  }
}
