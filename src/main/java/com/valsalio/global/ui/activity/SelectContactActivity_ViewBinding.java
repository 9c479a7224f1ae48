/*
 * Binds a contact-selection screen: it stores the cancel text, the list, the index bar container,
 * the index bar and its hint text in the activity's fields. Clicks on the cancel text go to
 * onViewClick. unbind nulls those fields, removes the one listener and throws on a repeated call.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.framework.view.IndexBar.widget.IndexBar;
import com.valsalio.global.R;

public class SelectContactActivity_ViewBinding implements Unbinder {
  public SelectContactActivity target;

  /**
   * Kept only so unbind can detach the cancel listener.
   */
  public View tvCancelsView;

  @UiThread
  public SelectContactActivity_ViewBinding(SelectContactActivity target) {
    // The decor view serves as the lookup root, so ids are found anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectContactActivity_ViewBinding(final SelectContactActivity target, View source) {
    this.target = target;

    View view;
    // The cancel view is both a field and a click target, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_cancels, "field 'tvCancels' and method 'onViewClick'");
    target.tvCancels = Utils.castView(view, R.id.tv_cancels, "field 'tvCancels'", TextView.class);
    tvCancelsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler is named onViewClick, so the activity needs a method with exactly that name
        // and a View parameter.
        target.onViewClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_create_list, "field 'mRecyclerView'", RecyclerView.class);
    // The container is typed only as ViewGroup, so any layout at that id satisfies the cast.
    target.indexBarGroup = Utils.findRequiredViewAsType(source, R.id.indexBarGroup, "field 'indexBarGroup'", ViewGroup.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectContactActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancels = null;
    target.mRecyclerView = null;
    target.indexBarGroup = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;

    // Removing the listener drops the activity reference captured by the debouncing listener.
    tvCancelsView.setOnClickListener(null);
    tvCancelsView = null;
  }
}
