/*
 * Connects GroupManagementActivity's annotated fields to views in its layout and routes clicks on
 * eight rows to onViewClicked. The constructor looks up each view under the given root, stores it
 * on the target, and keeps a separate reference to every clickable view. unbind later uses those
 * references to detach the listeners, and it nulls the target's view fields. Binding happens once
 * after the layout is in place, and unbind may run only once afterwards.
 */
package com.valsalio.global.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

public class GroupManagementActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already released.
   */
  public GroupManagementActivity target;

  /**
   * Held apart from the target's field so unbind can still remove the listener after those fields
   * are nulled.
   */
  public View ssConfirmView;

  public View ssFindGroupView;

  public View llGroupAdminView;

  public View slGroupShutupView;

  public View ssHideMemberView;

  public View slAutomaticClearanceView;

  public View slGroupTransferView;

  public View slGroupDissolveView;

  @UiThread
  public GroupManagementActivity_ViewBinding(GroupManagementActivity target) {
    // The window's decor view is the search root, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupManagementActivity_ViewBinding(final GroupManagementActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing or the view has
    // the wrong type, instead of leaving a null field.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBarView.class);
    view = Utils.findRequiredView(source, R.id.ss_confirm, "field 'mSsConfirm' and method 'onViewClicked'");
    target.mSsConfirm = Utils.castView(view, R.id.ss_confirm, "field 'mSsConfirm'", SettingSwitch.class);
    ssConfirmView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ss_find_group_by_group_id, "field 'mSsFindGroupByGroupId' and method 'onViewClicked'");
    target.mSsFindGroupByGroupId = Utils.castView(view, R.id.ss_find_group_by_group_id, "field 'mSsFindGroupByGroupId'", SettingSwitch.class);
    ssFindGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_admin, "field 'mLlGroupAdmin' and method 'onViewClicked'");
    target.mLlGroupAdmin = Utils.castView(view, R.id.ll_group_admin, "field 'mLlGroupAdmin'", LinearLayout.class);
    llGroupAdminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views only display content, so they get no click listener and no stored reference.
    target.mLlGroupAdminHead = Utils.findRequiredViewAsType(source, R.id.ll_group_admin_head, "field 'mLlGroupAdminHead'", LinearLayout.class);
    target.mTvNoAdmin = Utils.findRequiredViewAsType(source, R.id.tv_no_admin, "field 'mTvNoAdmin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sl_group_shutup, "field 'mSlGroupShutup' and method 'onViewClicked'");
    target.mSlGroupShutup = Utils.castView(view, R.id.sl_group_shutup, "field 'mSlGroupShutup'", SettingList.class);
    slGroupShutupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ss_hide_member_information, "field 'mSsHideMemberInformation' and method 'onViewClicked'");
    target.mSsHideMemberInformation = Utils.castView(view, R.id.ss_hide_member_information, "field 'mSsHideMemberInformation'", SettingSwitch.class);
    ssHideMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_automatic_clearance, "field 'mSlAutomaticClearance' and method 'onViewClicked'");
    target.mSlAutomaticClearance = Utils.castView(view, R.id.sl_automatic_clearance, "field 'mSlAutomaticClearance'", SettingList.class);
    slAutomaticClearanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_group_transfer, "field 'mSlGroupTransfer' and method 'onViewClicked'");
    target.mSlGroupTransfer = Utils.castView(view, R.id.sl_group_transfer, "field 'mSlGroupTransfer'", SettingList.class);
    slGroupTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_group_dissolve, "field 'mSlGroupDissolve' and method 'onViewClicked'");
    // No cast is needed here because the activity declares this field as a plain View.
    target.mSlGroupDissolve = view;
    slGroupDissolveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // Fills the @BindString field from the root view's resources. initViews and
    // onConversationDetailChanged read it for the mute label.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.textGroupShutupAll = res.getString(R.string.group_shutup_all);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupManagementActivity target = this.target;
    // A second call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding on to its old views.
    target.mTopBar = null;
    target.mSsConfirm = null;
    target.mSsFindGroupByGroupId = null;
    target.mLlGroupAdmin = null;
    target.mLlGroupAdminHead = null;
    target.mTvNoAdmin = null;
    target.mSlGroupShutup = null;
    target.mSsHideMemberInformation = null;
    target.mSlAutomaticClearance = null;
    target.mSlGroupTransfer = null;
    target.mSlGroupDissolve = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the activity.
    ssConfirmView.setOnClickListener(null);
    ssConfirmView = null;
    ssFindGroupView.setOnClickListener(null);
    ssFindGroupView = null;
    llGroupAdminView.setOnClickListener(null);
    llGroupAdminView = null;
    slGroupShutupView.setOnClickListener(null);
    slGroupShutupView = null;
    ssHideMemberView.setOnClickListener(null);
    ssHideMemberView = null;
    slAutomaticClearanceView.setOnClickListener(null);
    slAutomaticClearanceView = null;
    slGroupTransferView.setOnClickListener(null);
    slGroupTransferView = null;
    slGroupDissolveView.setOnClickListener(null);
    slGroupDissolveView = null;
  }
}
