/*
 * Connects AboutActivity's ButterKnife fields to views in its layout and routes taps on five views
 * to the activity's onViewClicked. The constructor looks up each view by id and writes it into the
 * activity's fields. It also keeps the clickable views, so unbind can later detach their listeners
 * and clear every reference. unbind may run only once; a second call throws.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  public AboutActivity target;

  public View viewVersion;

  public View viewFeedback;

  public View viewPolicy;

  public View viewAgreement;

  public View viewGoMark;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field or method in the quoted text when the id is
    // missing or the view has the wrong type.
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mIvHaveUpdate = Utils.findRequiredViewAsType(source, R.id.iv_have_update, "field 'mIvHaveUpdate'", ImageView.class);
    // ll_version is both a field and a click target, so the found view is cast for the field and
    // also kept in viewVersion.
    view = Utils.findRequiredView(source, R.id.ll_version, "field 'mLl_version' and method 'onViewClicked'");
    target.mLl_version = Utils.castView(view, R.id.ll_version, "field 'mLl_version'", LinearLayout.class);
    viewVersion = view;
    // The debouncing listener filters repeated quick taps before forwarding to onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The divider is bound as a plain View, without a type cast.
    target.mll_version_diver = Utils.findRequiredView(source, R.id.ll_version_diver, "field 'mll_version_diver'");
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy, "method 'onViewClicked'");
    viewPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_go_mark, "method 'onViewClicked'");
    viewGoMark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;
    target.mIvHaveUpdate = null;
    target.mLl_version = null;
    target.mll_version_diver = null;

    // Listeners are removed because each one holds the activity, so views that outlive it would
    // otherwise keep it reachable.
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewPolicy.setOnClickListener(null);
    viewPolicy = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewGoMark.setOnClickListener(null);
    viewGoMark = null;
  }
}
