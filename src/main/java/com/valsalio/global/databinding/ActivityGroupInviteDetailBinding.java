/*
 * Binds the invitation-detail layout: a LinearLayout root plus eight children, among them a
 * TopBarView, a SettingList entry, a RoundedImageView avatar and a RecyclerView of invitees. Both
 * inflate paths end in bind. bind resolves the eight IDs in order and constructs the binding only
 * when each one is found; otherwise it throws with the name of the first missing ID. Every field
 * is final and not null once construction succeeds.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.TopBarView;

/**
 * 群邀请详情页面的ViewBinding类
 * 用于访问布局activity_group_invite_detail中的视图
 */
public final class ActivityGroupInviteDetailBinding implements ViewBinding {
  /** 根布局容器 */
  @NonNull
  public final LinearLayout rootView;

  /** 邀请确认按钮 */
  @NonNull
  public final Button btnInviteConfirm;

  /** 被邀请人区域布局 */
  @NonNull
  public final FrameLayout flInvitees;

  /** 邀请人头像 */
  @NonNull
  public final RoundedImageView ivInviterAvatar;

  /** 被邀请人列表 */
  @NonNull
  public final RecyclerView rvInvitees;

  /** 顶部栏视图 */
  @NonNull
  public final TopBarView topBar;

  /** 邀请原因文本 */
  @NonNull
  public final TextView tvInvitationReason;

  /** 邀请人名称文本 */
  @NonNull
  public final TextView tvInviterName;

  /** 邀请数量条目 */
  @NonNull
  public final SettingList tvNumberOfInvitations;

  /**
   * 创建ActivityGroupInviteDetailBinding实例
   * 
   * @param rootView 根布局容器
   * @param btnInviteConfirm 邀请确认按钮
   * @param flInvitees 被邀请人区域布局
   * @param ivInviterAvatar 邀请人头像
   * @param rvInvitees 被邀请人列表
   * @param topBar 顶部栏视图
   * @param tvInvitationReason 邀请原因文本
   * @param tvInviterName 邀请人名称文本
   * @param tvNumberOfInvitations 邀请数量条目
   */
  public ActivityGroupInviteDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnInviteConfirm, @NonNull FrameLayout flInvitees,
      @NonNull RoundedImageView ivInviterAvatar, @NonNull RecyclerView rvInvitees,
      @NonNull TopBarView topBar, @NonNull TextView tvInvitationReason,
      @NonNull TextView tvInviterName, @NonNull SettingList tvNumberOfInvitations) {
    // References are stored exactly as passed. Only bind guarantees they come from one inflated
    // activity_group_invite_detail tree.
    this.rootView = rootView;
    this.btnInviteConfirm = btnInviteConfirm;
    this.flInvitees = flInvitees;
    this.ivInviterAvatar = ivInviterAvatar;
    this.rvInvitees = rvInvitees;
    this.topBar = topBar;
    this.tvInvitationReason = tvInvitationReason;
    this.tvInviterName = tvInviterName;
    this.tvNumberOfInvitations = tvNumberOfInvitations;
  }

  /**
   * 获取根布局视图
   * 
   * @return LinearLayout 根布局容器实例
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that contains every bound child.
    return rootView;
  }

  /**
   * 从布局资源R.layout.activity_group_invite_detail创建Binding实例
   * 
   * @param inflater LayoutInflater实例，用于填充布局资源
   * @return ActivityGroupInviteDetailBinding 新创建的Binding实例
   */
  @NonNull
  public static ActivityGroupInviteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment leave layout parameters to the later container, for example
    // the activity window.
    return inflate(inflater, null, false);
  }

  /**
   * 从布局资源R.layout.activity_group_invite_detail创建Binding实例
   * 
   * @param inflater LayoutInflater实例，用于填充布局资源
   * @param parent 父视图容器，可以为null
   * @param attachToParent 是否将填充的视图附加到父容器中
   * @return ActivityGroupInviteDetailBinding 新创建的Binding实例
   */
  @NonNull
  public static ActivityGroupInviteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call never attaches, so it always returns the layout root that bind expects. A given
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_group_invite_detail, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 将现有的视图绑定到ActivityGroupInviteDetailBinding实例
   * 
   * @param rootView 根视图
   * @return ActivityGroupInviteDetailBinding 新创建的Binding实例
   * @throws NullPointerException 如果布局中缺少必需的视图ID
   */
  @NonNull
  public static ActivityGroupInviteDetailBinding bind(@NonNull View rootView) {
    // id is kept outside the block so the failing ID survives the break and can be named in the
    // exception.
    int id;
    // Lookups stop at the first null. If btn_invite_confirm is missing, for example, id stays
    // R.id.btn_invite_confirm and none of the seven later IDs are checked.
    missingId: {
      // 依次查找各子视图，任一缺失则跳出并抛出NullPointerException
      id = R.id.btn_invite_confirm;
      Button btnInviteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteConfirm == null) {
        break missingId;
      }

      id = R.id.fl_invitees;
      FrameLayout flInvitees = ViewBindings.findChildViewById(rootView, id);
      if (flInvitees == null) {
        break missingId;
      }

      id = R.id.iv_inviter_avatar;
      RoundedImageView ivInviterAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivInviterAvatar == null) {
        break missingId;
      }

      id = R.id.rv_invitees;
      RecyclerView rvInvitees = ViewBindings.findChildViewById(rootView, id);
      if (rvInvitees == null) {
        break missingId;
      }

      // This ID is spelled topBar, unlike the underscore style of the others, so the layout must
      // declare exactly that name. The view must also be a TopBarView or a subclass.
      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_invitation_reason;
      TextView tvInvitationReason = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitationReason == null) {
        break missingId;
      }

      id = R.id.tv_inviter_name;
      TextView tvInviterName = ViewBindings.findChildViewById(rootView, id);
      if (tvInviterName == null) {
        break missingId;
      }

      id = R.id.tv_number_of_invitations;
      // The field is typed SettingList, not TextView, so the view under this ID must be a
      // SettingList or a subclass; any other class throws ClassCastException at this assignment.
      SettingList tvNumberOfInvitations = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfInvitations == null) {
        break missingId;
      }

      // 所有视图都成功找到，创建并返回Binding实例
      return new ActivityGroupInviteDetailBinding((LinearLayout) rootView, btnInviteConfirm,
          flInvitees, ivInviterAvatar, rvInvitees, topBar, tvInvitationReason, tvInviterName,
          tvNumberOfInvitations);
    }
    // This runs only after a break. The numeric ID becomes its full package:type/entry resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
