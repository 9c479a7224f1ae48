/*
 * Butter Knife view binding for GroupDeleteMemberActivity. The constructor looks up the top bar,
 * avatar search view, list and refresh layout by id in a source view and assigns them to the
 * activity's fields, and unbind sets those fields back to null. Binding must be done before the
 * activity touches those fields, and unbind may run only once.
 */
package com.valsalio.global.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.AvatarSearchView;
import com.valsalio.global.widget.TopBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GroupDeleteMemberActivity_ViewBinding implements Unbinder {
  public GroupDeleteMemberActivity target;

  @UiThread
  public GroupDeleteMemberActivity_ViewBinding(GroupDeleteMemberActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDeleteMemberActivity_ViewBinding(GroupDeleteMemberActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBarView.class);
    target.avatarSearchView = Utils.findRequiredViewAsType(source, R.id.avatar_search_view, "field 'avatarSearchView'", AvatarSearchView.class);
    target.mRvChatList = Utils.findRequiredViewAsType(source, R.id.rv_chatList, "field 'mRvChatList'", RecyclerView.class);
    target.mRefreshChatContent = Utils.findRequiredViewAsType(source, R.id.refresh_chatContent, "field 'mRefreshChatContent'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDeleteMemberActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.avatarSearchView = null;
    target.mRvChatList = null;
    target.mRefreshChatContent = null;
  }
}
