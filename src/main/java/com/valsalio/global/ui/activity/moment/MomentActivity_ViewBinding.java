/*
 * Wires MomentActivity's widgets from a view tree into the activity's fields. Only ivPostMoment
 * gets a click listener, which forwards taps to target.onViewClicked. unbind nulls every field and
 * removes that listener, and it may run only once per binding.
 */
package com.valsalio.global.ui.activity.moment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valsalio.framework.view.refreshHeader.DefaultHeader;
import com.valsalio.global.R;
import com.valsalio.global.widget.MomentPostStateBar;

/** Binds MomentActivity's views by id; the post button goes to onViewClicked. */
public class MomentActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, where a null value signals that unbind already
   * ran.
   */
  public MomentActivity target;

  /**
   * Holds the one view that has a click listener, so unbind can remove that listener without
   * looking the view up again.
   */
  public View viewSource;

  @UiThread
  public MomentActivity_ViewBinding(MomentActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentActivity_ViewBinding(final MomentActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", DefaultHeader.class);
    target.rvMomentCard = Utils.findRequiredViewAsType(source, R.id.rvMomentCard, "field 'rvMomentCard'", RecyclerView.class);
    // hintOpenLocationPage, hintPostMomentPage and tvGoToSetting are bound as plain View with no
    // cast. All lookups here throw if the id is missing from source.
    target.hintOpenLocationPage = Utils.findRequiredView(source, R.id.hintOpenLocationPage, "field 'hintOpenLocationPage'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.hintPostMomentPage = Utils.findRequiredView(source, R.id.hintPostMomentPage, "field 'hintPostMomentPage'");
    target.tvHintOpenLocation = Utils.findRequiredViewAsType(source, R.id.tvHintOpenLocation, "field 'tvHintOpenLocation'", TextView.class);
    target.tvPostMomentHint = Utils.findRequiredViewAsType(source, R.id.tvPostMomentHint, "field 'tvPostMomentHint'", TextView.class);
    target.tvGoToSetting = Utils.findRequiredView(source, R.id.tvGoToSetting, "field 'tvGoToSetting'");
    view = Utils.findRequiredView(source, R.id.ivPostMoment, "field 'ivPostMoment' and method 'onViewClicked'");
    target.ivPostMoment = Utils.castView(view, R.id.ivPostMoment, "field 'ivPostMoment'", ImageView.class);
    viewSource = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.postStateBar = Utils.findRequiredViewAsType(source, R.id.postStateBar, "field 'postStateBar'", MomentPostStateBar.class);
    target.parallax = Utils.findRequiredViewAsType(source, R.id.parallax, "field 'parallax'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentActivity target = this.target;
    // A second call throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.scrollView = null;
    target.smartRefreshLayout = null;
    target.header = null;
    target.rvMomentCard = null;
    target.hintOpenLocationPage = null;
    target.tvTitle = null;
    target.hintPostMomentPage = null;
    target.tvHintOpenLocation = null;
    target.tvPostMomentHint = null;
    target.tvGoToSetting = null;
    target.ivPostMoment = null;
    target.postStateBar = null;
    target.parallax = null;

    // viewSource is always non-null here when unbind is reached the first time, since the
    // constructor sets it before returning.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
