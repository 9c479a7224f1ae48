/*
 * Binds a nearby-location fragment's views into its fields with ButterKnife helpers and routes
 * three clickable views to its single onViewClicked method. The constructor runs on the UI thread
 * with the inflated layout as source. unbind undoes this exactly once so the fragment and layout
 * can be collected.
 */
package com.valsalio.global.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.valsalio.global.R;

public class NearbyLocationFragment_ViewBinding implements Unbinder {
  public NearbyLocationFragment target;

  public View tvGoSearchView;

  public View laSearchAnimView;

  public View flGobackView;

  @UiThread
  public NearbyLocationFragment_ViewBinding(final NearbyLocationFragment target, View source) {
    this.target = target;

    View view;
    target.llTipSetPermission = Utils.findRequiredViewAsType(source, R.id.ll_tip_set_permission, "field 'llTipSetPermission'", LinearLayout.class);
    target.llStartSearch = Utils.findRequiredViewAsType(source, R.id.ll_start_search, "field 'llStartSearch'", LinearLayout.class);
    target.tvSetPermission = Utils.findRequiredViewAsType(source, R.id.tv_set_permission, "field 'tvSetPermission'", TextView.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    // One lookup feeds both a field and a click target. findRequiredView throws if the id is not
    // under source, and castView throws if the view is not a TextView, so a layout mismatch fails
    // here at bind time.
    view = Utils.findRequiredView(source, R.id.tv_go_search, "field 'tvGoSearch' and method 'onViewClicked'");
    target.tvGoSearch = Utils.castView(view, R.id.tv_go_search, "field 'tvGoSearch'", TextView.class);
    tvGoSearchView = view;
    // A debounced listener drops a click that arrives while an earlier one is still being
    // dispatched. Because every view calls the same method, onViewClicked must tell them apart by
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.la_search_anim, "field 'laSearchAnim' and method 'onViewClicked'");
    target.laSearchAnim = Utils.castView(view, R.id.la_search_anim, "field 'laSearchAnim'", LottieAnimationView.class);
    laSearchAnimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The back container gets no fragment field, only a listener, so flGobackView is the one
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.fl_goback, "method 'onViewClicked'");
    flGobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyLocationFragment target = this.target;
    // Clearing target first makes a second unbind find null and throw, so the clean-up never runs
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTipSetPermission = null;
    target.llStartSearch = null;
    target.tvSetPermission = null;
    target.tvPermission = null;
    target.tvGoSearch = null;
    target.laSearchAnim = null;

    // Each anonymous listener captures target, so detaching them stops views that outlive the
    // fragment from keeping it reachable.
    tvGoSearchView.setOnClickListener(null);
    tvGoSearchView = null;
    laSearchAnimView.setOnClickListener(null);
    laSearchAnimView = null;
    flGobackView.setOnClickListener(null);
    flGobackView = null;
  }
}
