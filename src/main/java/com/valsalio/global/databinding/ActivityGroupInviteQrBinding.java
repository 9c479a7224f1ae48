/*
 * Binds the invite-QR layout: a LinearLayout root plus eleven more fields, including a
 * MaterialButton, a RoundedImageView avatar and two FrameLayout containers. inflate defers to
 * bind, which resolves children in a fixed order and throws on the first missing ID. The root is
 * exposed twice, as rootView and rootLayout, and bind passes the same cast object for both.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

/**
 * 群邀请二维码页面的ViewBinding类
 * 用于访问布局activity_group_invite_qr中的视图
 */
public final class ActivityGroupInviteQrBinding implements ViewBinding {
  /** 根布局容器 */
  @NonNull
  public final LinearLayout rootView;

  /** 邀请按钮 */
  @NonNull
  public final MaterialButton btnInviteButton;

  /** 分隔线视图 */
  @NonNull
  public final View divider;

  /** 容器框架布局 */
  @NonNull
  public final FrameLayout flContainer;

  /** 容器线性布局 */
  @NonNull
  public final LinearLayout llContainer;

  /** 根布局本身（与rootView为同一视图） */
  @NonNull
  public final LinearLayout rootLayout;

  /** 头像图片 */
  @NonNull
  public final RoundedImageView rivAvatar;

  /** 标题文本 */
  @NonNull
  public final TextView title;

  /** 顶部栏框架 */
  @NonNull
  public final FrameLayout topBar;

  /** 取消文本 */
  @NonNull
  public final TextView tvCancels;

  /** 主要说明文本 */
  @NonNull
  public final TextView tvMainMessage;

  /** 次要说明文本 */
  @NonNull
  public final TextView tvSecondaryMessage;

  /**
   * 创建ActivityGroupInviteQrBinding实例
   * 
   * @param rootView 根布局容器
   * @param btnInviteButton 邀请按钮
   * @param divider 分隔线视图
   * @param flContainer 容器框架布局
   * @param llContainer 容器线性布局
   * @param rootLayout 根布局本身
   * @param rivAvatar 头像图片
   * @param title 标题文本
   * @param topBar 顶部栏框架
   * @param tvCancels 取消文本
   * @param tvMainMessage 主要说明文本
   * @param tvSecondaryMessage 次要说明文本
   */
  public ActivityGroupInviteQrBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnInviteButton, @NonNull View divider,
      @NonNull FrameLayout flContainer, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout rootLayout, @NonNull RoundedImageView rivAvatar,
      @NonNull TextView title, @NonNull FrameLayout topBar, @NonNull TextView tvCancels,
      @NonNull TextView tvMainMessage, @NonNull TextView tvSecondaryMessage) {
    // When built by bind, rootView and rootLayout are the same LinearLayout, so the two fields can
    // be used interchangeably.
    this.rootView = rootView;
    this.btnInviteButton = btnInviteButton;
    this.divider = divider;
    this.flContainer = flContainer;
    this.llContainer = llContainer;
    this.rootLayout = rootLayout;
    this.rivAvatar = rivAvatar;
    this.title = title;
    this.topBar = topBar;
    this.tvCancels = tvCancels;
    this.tvMainMessage = tvMainMessage;
    this.tvSecondaryMessage = tvSecondaryMessage;
  }

  /**
   * 获取根布局视图
   * 
   * @return LinearLayout 根布局容器实例
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root LinearLayout, the same object stored in rootLayout.
    return rootView;
  }

  /**
   * 从布局资源R.layout.activity_group_invite_qr创建Binding实例
   * 
   * @param inflater LayoutInflater实例，用于填充布局资源
   * @return ActivityGroupInviteQrBinding 新创建的Binding实例
   */
  @NonNull
  public static ActivityGroupInviteQrBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment mean the root's layout_* attributes get no parent to resolve
    // against.
    return inflate(inflater, null, false);
  }

  /**
   * 从布局资源R.layout.activity_group_invite_qr创建Binding实例
   * 
   * @param inflater LayoutInflater实例，用于填充布局资源
   * @param parent 父视图容器，可以为null
   * @param attachToParent 是否将填充的视图附加到父容器中
   * @return ActivityGroupInviteQrBinding 新创建的Binding实例
   */
  @NonNull
  public static ActivityGroupInviteQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false guarantees the returned view is the layout root that bind
    // must receive. A given parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.activity_group_invite_qr, parent, false);
    if (attachToParent) {
      // This requires a non-null parent when attachToParent is true; with a null parent it throws
      // NullPointerException. The root is added as the last child.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 将现有的视图绑定到ActivityGroupInviteQrBinding实例
   * 
   * @param rootView 根视图
   * @return ActivityGroupInviteQrBinding 新创建的Binding实例
   * @throws NullPointerException 如果布局中缺少必需的视图ID
   */
  @NonNull
  public static ActivityGroupInviteQrBinding bind(@NonNull View rootView) {
    // This holds the ID of the current lookup, so after a break it identifies the missing view.
    int id;
    // Each step assigns id before its lookup. If divider is absent, for example, the break leaves
    // id as R.id.divider and skips the later lookups and the constructor.
    missingId: {
      // 依次查找各子视图，任一缺失则跳出并抛出NullPointerException
      id = R.id.btn_invite_button;
      MaterialButton btnInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteButton == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is typed as plain View, so any widget class under this ID satisfies it.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // The root is reused as rootLayout without a lookup and without changing id. A root that is
      // not a LinearLayout throws ClassCastException here, before riv_avatar and the other later
      // IDs are checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.riv_avatar;
      RoundedImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // top_bar must be a FrameLayout or a subclass here; any other class throws
      // ClassCastException at this assignment.
      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_cancels;
      TextView tvCancels = ViewBindings.findChildViewById(rootView, id);
      if (tvCancels == null) {
        break missingId;
      }

      id = R.id.tv_main_message;
      TextView tvMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMainMessage == null) {
        break missingId;
      }

      // This is the final lookup. After it, the constructor receives rootLayout in both root
      // positions.
      id = R.id.tv_secondary_message;
      TextView tvSecondaryMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryMessage == null) {
        break missingId;
      }

      // 所有视图都成功找到，创建并返回Binding实例
      return new ActivityGroupInviteQrBinding(rootLayout, btnInviteButton, divider, flContainer,
          llContainer, rootLayout, rivAvatar, title, topBar, tvCancels, tvMainMessage,
          tvSecondaryMessage);
    }
    // getResourceName gives the full package:type/entry name of the ID that failed, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
