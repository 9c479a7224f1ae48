/*
 * Wraps one inflated conversation-row layout and holds direct references to 21 of its child views,
 * found once by id so callers need no repeated lookups. Either inflate overload creates the
 * layout, optionally adds it to a parent, and passes it to bind. bind finds every child in a fixed
 * order and builds the instance only if all of them exist. Otherwise it throws on the first
 * missing id. The fields are final and set only in the constructor, so one instance always points
 * at the same view tree.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.emoji.EmojiTextView;
import com.valsalio.framework.view.round.RoundFrameLayout;
import com.valsalio.framework.view.round.RoundView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.framework.view.swipeMenu.SwipeMenuLayout;
import com.valsalio.global.R;
import com.valsalio.global.widget.DotView;

public final class ItemConversationListBinding implements ViewBinding {
  /**
   * The root view. bind casts it to FrameLayout only after all child lookups pass, so a layout
   * whose root has another type fails with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Like each view field, this is set once and is non-null whenever the instance comes from bind,
   * because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final RoundView archiveUnread;

  @NonNull
  public final CheckBox cbAdd;

  @NonNull
  public final DotView dvUnread;

  @NonNull
  public final RoundFrameLayout itemDelete;

  @NonNull
  public final TextView itemDeleteText;

  @NonNull
  public final RoundFrameLayout itemMute;

  @NonNull
  public final TextView itemMuteStatusText;

  @NonNull
  public final RoundFrameLayout itemSetTop;

  @NonNull
  public final TextView itemSetTopStatusText;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ConstraintLayout llAddFriend;

  @NonNull
  public final RoundedImageView rivAvatar;

  @NonNull
  public final AppCompatImageView sendStatusView;

  @NonNull
  public final SwipeMenuLayout smlItem;

  @NonNull
  public final EmojiTextView tvMessage;

  @NonNull
  public final TextView tvMsgSender;

  @NonNull
  public final TextView tvMsgSender2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Stores the arguments in field order with no checks. Code that calls it directly, bypassing
   * bind, must pass views that really belong to rootView's tree.
   */
  public ItemConversationListBinding(@NonNull FrameLayout rootView,
      @NonNull RoundView archiveUnread, @NonNull CheckBox cbAdd, @NonNull DotView dvUnread,
      @NonNull RoundFrameLayout itemDelete, @NonNull TextView itemDeleteText,
      @NonNull RoundFrameLayout itemMute, @NonNull TextView itemMuteStatusText,
      @NonNull RoundFrameLayout itemSetTop, @NonNull TextView itemSetTopStatusText,
      @NonNull ImageView ivLogo, @NonNull ImageView ivMute, @NonNull LinearLayout linearLayout2,
      @NonNull ConstraintLayout llAddFriend, @NonNull RoundedImageView rivAvatar,
      @NonNull AppCompatImageView sendStatusView, @NonNull SwipeMenuLayout smlItem,
      @NonNull EmojiTextView tvMessage, @NonNull TextView tvMsgSender,
      @NonNull TextView tvMsgSender2, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.archiveUnread = archiveUnread;
    this.cbAdd = cbAdd;
    this.dvUnread = dvUnread;
    this.itemDelete = itemDelete;
    this.itemDeleteText = itemDeleteText;
    this.itemMute = itemMute;
    this.itemMuteStatusText = itemMuteStatusText;
    this.itemSetTop = itemSetTop;
    this.itemSetTopStatusText = itemSetTopStatusText;
    this.ivLogo = ivLogo;
    this.ivMute = ivMute;
    this.linearLayout2 = linearLayout2;
    this.llAddFriend = llAddFriend;
    this.rivAvatar = rivAvatar;
    this.sendStatusView = sendStatusView;
    this.smlItem = smlItem;
    this.tvMessage = tvMessage;
    this.tvMsgSender = tvMsgSender;
    this.tvMsgSender2 = tvMsgSender2;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  /**
   * Returns the same root on every call. It is the view to attach or display, and every other
   * field is a descendant of it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent means the root's layout_* attributes get no parent layout params to
   * resolve against, so the caller's container decides its size.
   */
  @NonNull
  public static ItemConversationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater builds layout params matching the parent's type.
    // attachToRoot stays false because inflating with true returns the parent rather than the new
    // root, and bind needs the root.
    View root = inflater.inflate(R.layout.item_conversation_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works both on fresh output from inflate and on a row that was inflated elsewhere, such as a
   * recycled view. Each call repeats all 21 lookups.
   */
  @NonNull
  public static ItemConversationListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    // The lookups run in field order, and that order decides which id is reported. If both cb_add
    // and tv_time are absent, only cb_add appears in the message.
    missingId: {
      id = R.id.archive_unread;
      // findChildViewById searches below rootView, not the root itself. The found view is cast to
      // the variable's type, so a view of another class with this id throws ClassCastException
      // instead of breaking out.
      RoundView archiveUnread = ViewBindings.findChildViewById(rootView, id);
      if (archiveUnread == null) {
        break missingId;
      }

      id = R.id.cb_add;
      CheckBox cbAdd = ViewBindings.findChildViewById(rootView, id);
      if (cbAdd == null) {
        break missingId;
      }

      id = R.id.dv_unread;
      DotView dvUnread = ViewBindings.findChildViewById(rootView, id);
      if (dvUnread == null) {
        break missingId;
      }

      id = R.id.item_delete;
      RoundFrameLayout itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.item_delete_text;
      TextView itemDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (itemDeleteText == null) {
        break missingId;
      }

      id = R.id.item_mute;
      RoundFrameLayout itemMute = ViewBindings.findChildViewById(rootView, id);
      if (itemMute == null) {
        break missingId;
      }

      id = R.id.item_mute_status_text;
      TextView itemMuteStatusText = ViewBindings.findChildViewById(rootView, id);
      if (itemMuteStatusText == null) {
        break missingId;
      }

      id = R.id.item_set_top;
      RoundFrameLayout itemSetTop = ViewBindings.findChildViewById(rootView, id);
      if (itemSetTop == null) {
        break missingId;
      }

      id = R.id.item_set_top_status_text;
      TextView itemSetTopStatusText = ViewBindings.findChildViewById(rootView, id);
      if (itemSetTopStatusText == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_add_friend;
      ConstraintLayout llAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (llAddFriend == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      RoundedImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.send_status_view;
      AppCompatImageView sendStatusView = ViewBindings.findChildViewById(rootView, id);
      if (sendStatusView == null) {
        break missingId;
      }

      id = R.id.sml_item;
      SwipeMenuLayout smlItem = ViewBindings.findChildViewById(rootView, id);
      if (smlItem == null) {
        break missingId;
      }

      id = R.id.tv_message;
      EmojiTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_msg_sender;
      TextView tvMsgSender = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgSender == null) {
        break missingId;
      }

      id = R.id.tv_msg_sender2;
      TextView tvMsgSender2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgSender2 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned a view.
      return new ItemConversationListBinding((FrameLayout) rootView, archiveUnread, cbAdd, dvUnread,
          itemDelete, itemDeleteText, itemMute, itemMuteStatusText, itemSetTop, itemSetTopStatusText,
          ivLogo, ivMute, linearLayout2, llAddFriend, rivAvatar, sendStatusView, smlItem, tvMessage,
          tvMsgSender, tvMsgSender2, tvName, tvTime);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // the "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required view, not a null argument. The exception is
    // unchecked, so callers are not forced to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
