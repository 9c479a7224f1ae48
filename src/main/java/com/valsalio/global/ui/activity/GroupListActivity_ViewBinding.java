/*
 * Binds the three annotated view fields of GroupListActivity to views found under a root view, and
 * nulls them again on unbind. The one-argument constructor uses the window's decor view as that
 * root.
 */
package com.valsalio.global.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GroupListActivity_ViewBinding implements Unbinder {
  public GroupListActivity activity;

  @UiThread
  public GroupListActivity_ViewBinding(GroupListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupListActivity_ViewBinding(GroupListActivity target, View source) {
    this.activity = target;

    // Each lookup fails when the id is absent or the view has another type, and the error message
    // names the field.
    target.normalStateTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'normalStateTopBar'", TopBarView.class);
    target.mRefreshChatContent = Utils.findRequiredViewAsType(source, R.id.refresh_chatContent, "field 'mRefreshChatContent'", SmartRefreshLayout.class);
    target.mRvChatList = Utils.findRequiredViewAsType(source, R.id.rv_chatList, "field 'mRvChatList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is cleared first, so a second unbind call throws instead of running
    // twice.
    this.activity = null;

    target.normalStateTopBar = null;
    target.mRefreshChatContent = null;
    target.mRvChatList = null;
  }
}
