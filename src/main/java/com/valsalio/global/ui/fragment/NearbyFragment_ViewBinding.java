/*
 * Binds NearbyFragment's annotated views and click handlers to its inflated layout. Each required
 * view is looked up by id and cast, which fails if it is missing, and both clickable views route
 * to onViewClicked through debouncing listeners. unbind clears the fragment's view fields and both
 * listeners; a second call throws, because target is already null.
 */
package com.valsalio.global.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;

public class NearbyFragment_ViewBinding implements Unbinder {
  public NearbyFragment target;

  /**
   * Kept only so unbind can detach the click listener; the same view is also stored in the
   * fragment as ivNearbySizer.
   */
  public View nearbySizerView;

  /**
   * The back button has no field in the fragment, so this reference exists only for unbind.
   */
  public View goBackView;

  @UiThread
  public NearbyFragment_ViewBinding(final NearbyFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the error description names both.
    view = Utils.findRequiredView(source, R.id.iv_nearby_sizer, "field 'ivNearbySizer' and method 'onViewClicked'");
    target.ivNearbySizer = Utils.castView(view, R.id.iv_nearby_sizer, "field 'ivNearbySizer'", ImageView.class);
    nearbySizerView = view;
    // The debouncing listener drops rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvNearbyList = Utils.findRequiredViewAsType(source, R.id.rv_nearby_list, "field 'rvNearbyList'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'progressBar'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleIcon = Utils.findRequiredViewAsType(source, R.id.iv_title_icon, "field 'ivTitleIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_goback, "method 'onViewClicked'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail the check above.
    this.target = null;

    target.ivNearbySizer = null;
    target.rvNearbyList = null;
    target.progressBar = null;
    target.tvTitle = null;
    target.ivTitleIcon = null;

    nearbySizerView.setOnClickListener(null);
    nearbySizerView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
