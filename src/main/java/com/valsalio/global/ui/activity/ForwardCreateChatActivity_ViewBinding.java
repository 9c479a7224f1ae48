/*
 * Finds ForwardCreateChatActivity's five view fields in a root view and assigns them. It also
 * routes clicks on the cancel view to the activity's onViewClicked; unbind clears the fields and
 * removes that click listener.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.framework.view.IndexBar.widget.IndexBar;
import com.valsalio.global.R;

public class ForwardCreateChatActivity_ViewBinding implements Unbinder {
  public ForwardCreateChatActivity target;

  /**
   * The cancel view is kept here so that unbind can detach its listener.
   */
  public View cancelView;

  @UiThread
  public ForwardCreateChatActivity_ViewBinding(ForwardCreateChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForwardCreateChatActivity_ViewBinding(final ForwardCreateChatActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_create_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mAddNumber = Utils.findRequiredViewAsType(source, R.id.add_number, "field 'mAddNumber'", TextView.class);
    // The divider is stored as a plain View, so no type check is needed.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    view = Utils.findRequiredView(source, R.id.tv_cancels, "method 'onViewClicked'");
    cancelView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, which prevents a double finish on quick taps.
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
    ForwardCreateChatActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.mRecyclerView = null;
    target.mAddNumber = null;
    target.mDivider = null;

    // Removing the listener lets the view stop holding the activity through the anonymous
    // listener.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
