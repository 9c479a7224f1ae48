/*
 * Connects a GroupInviteDetailActivity to its layout. The constructor finds each required view by
 * id, checks its type and stores it in the activity's fields, then routes clicks on the confirm
 * button to inviteConfirm. unbind reverses this by clearing the fields and the click listener, and
 * may run only once.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.TopBarView;

public class GroupInviteDetailActivity_ViewBinding implements Unbinder {
  public GroupInviteDetailActivity target;

  public View inviteConfirmView;

  @UiThread
  public GroupInviteDetailActivity_ViewBinding(GroupInviteDetailActivity target) {
    // With the decor view as root, views can only be found after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInviteDetailActivity_ViewBinding(final GroupInviteDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBarView'", TopBarView.class);
    target.ivInviterAvatar = Utils.findRequiredViewAsType(source, R.id.iv_inviter_avatar, "field 'ivInviterAvatar'", ImageView.class);
    target.tvInviterName = Utils.findRequiredViewAsType(source, R.id.tv_inviter_name, "field 'tvInviterName'", TextView.class);
    target.tvNumberOfInvitations = Utils.findRequiredViewAsType(source, R.id.tv_number_of_invitations, "field 'tvNumberOfInvitations'", SettingList.class);
    target.tvInvitationReason = Utils.findRequiredViewAsType(source, R.id.tv_invitation_reason, "field 'tvInvitationReason'", TextView.class);
    // flInvitees is stored as a plain View, so no type check is made.
    target.flInvitees = Utils.findRequiredView(source, R.id.fl_invitees, "field 'flInvitees'");
    target.rvInvitees = Utils.findRequiredViewAsType(source, R.id.rv_invitees, "field 'rvInvitees'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_invite_confirm, "field 'btnInviteConfirm' and method 'inviteConfirm'");
    target.btnInviteConfirm = Utils.castView(view, R.id.btn_invite_confirm, "field 'btnInviteConfirm'", Button.class);
    // The button view is kept here so that unbind can remove its listener after the field is
    // cleared.
    inviteConfirmView = view;
    // The listener is debounced, so a rapid second tap is dropped before it reaches inviteConfirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInviteDetailActivity target = this.target;
    // The first call nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarView = null;
    target.ivInviterAvatar = null;
    target.tvInviterName = null;
    target.tvNumberOfInvitations = null;
    target.tvInvitationReason = null;
    target.flInvitees = null;
    target.rvInvitees = null;
    target.btnInviteConfirm = null;

    inviteConfirmView.setOnClickListener(null);
    inviteConfirmView = null;
  }
}
