/*
 * Binds the five views of the group mute screen into GroupShutupActivity's fields. Each id is
 * resolved under the given root and must exist with the expected type. Binding with only the
 * activity uses the window's decor view as the root. No listeners are attached here. unbind nulls
 * those fields and the target, and a second call throws IllegalStateException.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

public class GroupShutupActivity_ViewBinding implements Unbinder {
  public GroupShutupActivity target;

  @UiThread
  public GroupShutupActivity_ViewBinding(GroupShutupActivity target) {
    // The decor view covers the whole window, so every bound id is found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupShutupActivity_ViewBinding(GroupShutupActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBarView.class);
    target.mSsGroupShutupAll = Utils.findRequiredViewAsType(source, R.id.ss_group_shutup_all, "field 'mSsGroupShutupAll'", SettingSwitch.class);
    target.mItemGroupDesignateMemberShutup = Utils.findRequiredViewAsType(source, R.id.item_group_designate_member_shutup, "field 'mItemGroupDesignateMemberShutup'", SettingList.class);
    target.mTvMemberListTitle = Utils.findRequiredViewAsType(source, R.id.tv_member_list_title, "field 'mTvMemberListTitle'", TextView.class);
    target.mRvMemberList = Utils.findRequiredViewAsType(source, R.id.rv_member_list, "field 'mRvMemberList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupShutupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets a repeated unbind be caught by the null check above.
    this.target = null;

    target.mTopBar = null;
    target.mSsGroupShutupAll = null;
    target.mItemGroupDesignateMemberShutup = null;
    target.mTvMemberListTitle = null;
    target.mRvMemberList = null;
  }
}
