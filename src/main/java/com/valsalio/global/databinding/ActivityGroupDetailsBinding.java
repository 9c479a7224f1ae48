/*
 * Holds the views of the activity_group_details layout in final fields. It covers 26 child views
 * plus the LinearLayout root: buttons, layouts, two SwitchView toggles, a TopBarView, image views
 * and text fields. inflate builds the tree and passes it to bind, which looks up every id in
 * sorted order. When all are found, it passes them positionally to the constructor; the first
 * absent id ends the search and is reported through a NullPointerException.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.valsalio.framework.view.switchView.SwitchView;
import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public final class ActivityGroupDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton deleteButton;

  /**
   * membersHeadButton comes from btn_members_head as a FrameLayout. It is a different view from
   * membersHeadLayout, which comes from ll_members_head as a LinearLayout.
   */
  @NonNull
  public final FrameLayout membersHeadButton;

  @NonNull
  public final ConstraintLayout groupSettingsLayout;

  /**
   * arrowIcon comes from iv_arrow. arrowImage below comes from tv_array and is also an ImageView,
   * so the two fields hold separate views despite their similar names.
   */
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ShapeableImageView groupAvatar;

  @NonNull
  public final FrameLayout chatListLayout;

  @NonNull
  public final FrameLayout groupQrLayout;

  @NonNull
  public final LinearLayout membersHeadLayout;

  @NonNull
  public final LinearLayout notifyLayout;

  @NonNull
  public final FrameLayout complaintFriendLayout;

  @NonNull
  public final FrameLayout groupManagementLayout;

  @NonNull
  public final LinearLayout groupNicknameLayout;

  @NonNull
  public final LinearLayout groupRemarkLayout;

  @NonNull
  public final FrameLayout cleanHistoryLayout;

  /**
   * muteSwitch and topSwitch share the SwitchView type and are filled from switch_chat_mute and
   * switch_chat_top respectively.
   */
  @NonNull
  public final SwitchView muteSwitch;

  @NonNull
  public final SwitchView topSwitch;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView announcementText;

  @NonNull
  public final TextView announcementTitleText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView groupLordText;

  @NonNull
  public final TextView memberCountText;

  @NonNull
  public final TextView groupNameText;

  @NonNull
  public final TextView groupNicknameText;

  @NonNull
  public final TextView groupNumberText;

  @NonNull
  public final TextView groupRemarkText;

  /**
   * The constructor stores each argument as given, without null checks. bind is the path that
   * ensures every argument was actually found, and its final call must list the views in this same
   * parameter order.
   */
  public ActivityGroupDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton deleteButton, @NonNull FrameLayout membersHeadButton,
      @NonNull ConstraintLayout groupSettingsLayout, @NonNull ImageView arrowIcon,
      @NonNull ShapeableImageView groupAvatar, @NonNull FrameLayout chatListLayout,
      @NonNull FrameLayout groupQrLayout, @NonNull LinearLayout membersHeadLayout,
      @NonNull LinearLayout notifyLayout, @NonNull FrameLayout complaintFriendLayout,
      @NonNull FrameLayout groupManagementLayout, @NonNull LinearLayout groupNicknameLayout,
      @NonNull LinearLayout groupRemarkLayout, @NonNull FrameLayout cleanHistoryLayout,
      @NonNull SwitchView muteSwitch, @NonNull SwitchView topSwitch, @NonNull TopBarView topBar,
      @NonNull TextView announcementText, @NonNull TextView announcementTitleText,
      @NonNull ImageView arrowImage, @NonNull TextView groupLordText,
      @NonNull TextView memberCountText, @NonNull TextView groupNameText,
      @NonNull TextView groupNicknameText, @NonNull TextView groupNumberText,
      @NonNull TextView groupRemarkText) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.membersHeadButton = membersHeadButton;
    this.groupSettingsLayout = groupSettingsLayout;
    this.arrowIcon = arrowIcon;
    this.groupAvatar = groupAvatar;
    this.chatListLayout = chatListLayout;
    this.groupQrLayout = groupQrLayout;
    this.membersHeadLayout = membersHeadLayout;
    this.notifyLayout = notifyLayout;
    this.complaintFriendLayout = complaintFriendLayout;
    this.groupManagementLayout = groupManagementLayout;
    this.groupNicknameLayout = groupNicknameLayout;
    this.groupRemarkLayout = groupRemarkLayout;
    this.cleanHistoryLayout = cleanHistoryLayout;
    this.muteSwitch = muteSwitch;
    this.topSwitch = topSwitch;
    this.topBar = topBar;
    this.announcementText = announcementText;
    this.announcementTitleText = announcementTitleText;
    this.arrowImage = arrowImage;
    this.groupLordText = groupLordText;
    this.memberCountText = memberCountText;
    this.groupNameText = groupNameText;
    this.groupNicknameText = groupNicknameText;
    this.groupNumberText = groupNumberText;
    this.groupRemarkText = groupRemarkText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root rather than parent. When
    // attachToParent is true, the root is added afterwards with addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_group_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // The ids are checked in sorted order from btn_delete to tv_group_remark, and the search stops
    // at the first null. If both ll_notify and topBar are missing, id still holds ll_notify when
    // the block is left, so only ll_notify is named.
    missingId: {
      id = R.id.btn_delete;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.btn_members_head;
      FrameLayout membersHeadButton = ViewBindings.findChildViewById(rootView, id);
      if (membersHeadButton == null) {
        break missingId;
      }

      id = R.id.cl_group_set;
      ConstraintLayout groupSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupSettingsLayout == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.iv_group_avatar;
      ShapeableImageView groupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }

      id = R.id.ll_chat_list;
      FrameLayout chatListLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatListLayout == null) {
        break missingId;
      }

      id = R.id.ll_group_qr;
      FrameLayout groupQrLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupQrLayout == null) {
        break missingId;
      }

      id = R.id.ll_members_head;
      LinearLayout membersHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (membersHeadLayout == null) {
        break missingId;
      }

      id = R.id.ll_notify;
      LinearLayout notifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (notifyLayout == null) {
        break missingId;
      }

      // The sl_ ids are read as different types: complaint and management as FrameLayout, nickname
      // and remark as LinearLayout. The layout must supply exactly these classes, or the
      // assignment throws a ClassCastException.
      id = R.id.sl_complaint_friend;
      FrameLayout complaintFriendLayout = ViewBindings.findChildViewById(rootView, id);
      if (complaintFriendLayout == null) {
        break missingId;
      }

      id = R.id.sl_group_management;
      FrameLayout groupManagementLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupManagementLayout == null) {
        break missingId;
      }

      id = R.id.sl_group_nickname;
      LinearLayout groupNicknameLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupNicknameLayout == null) {
        break missingId;
      }

      id = R.id.sl_group_remark;
      LinearLayout groupRemarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupRemarkLayout == null) {
        break missingId;
      }

      id = R.id.ss_clean_history;
      FrameLayout cleanHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (cleanHistoryLayout == null) {
        break missingId;
      }

      id = R.id.switch_chat_mute;
      SwitchView muteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (muteSwitch == null) {
        break missingId;
      }

      id = R.id.switch_chat_top;
      SwitchView topSwitch = ViewBindings.findChildViewById(rootView, id);
      if (topSwitch == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_announcement;
      TextView announcementText = ViewBindings.findChildViewById(rootView, id);
      if (announcementText == null) {
        break missingId;
      }

      id = R.id.tv_announcement_title;
      TextView announcementTitleText = ViewBindings.findChildViewById(rootView, id);
      if (announcementTitleText == null) {
        break missingId;
      }

      // tv_array is read as an ImageView. A TextView at this id would fail the assignment with a
      // ClassCastException.
      id = R.id.tv_array;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.tv_group_lord;
      TextView groupLordText = ViewBindings.findChildViewById(rootView, id);
      if (groupLordText == null) {
        break missingId;
      }

      id = R.id.tv_group_member_count;
      TextView memberCountText = ViewBindings.findChildViewById(rootView, id);
      if (memberCountText == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView groupNameText = ViewBindings.findChildViewById(rootView, id);
      if (groupNameText == null) {
        break missingId;
      }

      id = R.id.tv_group_nickname;
      TextView groupNicknameText = ViewBindings.findChildViewById(rootView, id);
      if (groupNicknameText == null) {
        break missingId;
      }

      id = R.id.tv_group_number;
      TextView groupNumberText = ViewBindings.findChildViewById(rootView, id);
      if (groupNumberText == null) {
        break missingId;
      }

      id = R.id.tv_group_remark;
      TextView groupRemarkText = ViewBindings.findChildViewById(rootView, id);
      if (groupRemarkText == null) {
        break missingId;
      }

      // The arguments are positional, and many share a type. Swapping groupNameText and
      // groupNicknameText here would still compile but would put each view in the other's field.
      // The cast also requires the layout root to be a LinearLayout.
      return new ActivityGroupDetailsBinding((LinearLayout) rootView, deleteButton,
          membersHeadButton, groupSettingsLayout, arrowIcon, groupAvatar, chatListLayout,
          groupQrLayout, membersHeadLayout, notifyLayout, complaintFriendLayout,
          groupManagementLayout, groupNicknameLayout, groupRemarkLayout, cleanHistoryLayout,
          muteSwitch, topSwitch, topBar, announcementText, announcementTitleText, arrowImage,
          groupLordText, memberCountText, groupNameText, groupNicknameText, groupNumberText,
          groupRemarkText);
    }
    // id still holds the value it had at the failing lookup. getResourceName turns it into the
    // package:id/entry form, so a missing tv_group_number reads as ending in id/tv_group_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
