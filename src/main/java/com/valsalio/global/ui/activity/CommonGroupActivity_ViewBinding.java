/*
 * Fills CommonGroupActivity's three @BindView fields with views looked up under a root view and
 * sets them back to null on unbind. Each lookup fails at once if the id is missing or the view is
 * of another type.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public class CommonGroupActivity_ViewBinding implements Unbinder {
  public CommonGroupActivity target;

  @UiThread
  public CommonGroupActivity_ViewBinding(CommonGroupActivity target) {
    // With no root given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonGroupActivity_ViewBinding(CommonGroupActivity target, View source) {
    this.target = target;

    target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBarView'", TopBarView.class);
    target.mRvChatList = Utils.findRequiredViewAsType(source, R.id.rv_chatList, "field 'mRvChatList'", RecyclerView.class);
    target.noDataPage = Utils.findRequiredViewAsType(source, R.id.no_data_page, "field 'noDataPage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonGroupActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarView = null;
    target.mRvChatList = null;
    target.noDataPage = null;
  }
}
