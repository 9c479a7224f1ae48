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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.valsalio.framework.view.emoji.EmojiTextView;
import com.valsalio.framework.view.round.RoundConstraintLayout;
import com.valsalio.framework.view.round.RoundTextView;
import com.valsalio.global.R;
import com.valsalio.global.module.chat.widget.ChatInputView;
import com.valsalio.global.widget.DotView;
import com.valsalio.imui.messages.MessageList;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds direct references to every view with an ID in the chat screen layout, so callers avoid
 * repeated lookups. All fields are fixed once built and are never null, because bind() refuses to
 * construct an instance if any required view is absent.
 */
public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RoundTextView btnAddBlack;

  @NonNull
  public final AppCompatImageButton btnAddClose;

  @NonNull
  public final RoundTextView btnAddFriend;

  @NonNull
  public final RoundTextView btnCurrentUnread;

  @NonNull
  public final MaterialButton btnDeleteAndExit;

  @NonNull
  public final MaterialButton aitButton;

  @NonNull
  public final AppCompatImageButton btnMenuCollect;

  @NonNull
  public final AppCompatImageButton btnMenuDelete;

  @NonNull
  public final AppCompatImageButton btnMenuForward;

  @NonNull
  public final AppCompatImageButton btnToolbarBack;

  @NonNull
  public final TextView btnToolbarCancel;

  @NonNull
  public final ChatInputView chatInputView;

  @NonNull
  public final Group groupAt;

  @NonNull
  public final MaterialCardView groupNotifyCard;

  @NonNull
  public final AppCompatImageButton groupNotifyClose;

  @NonNull
  public final ImageView screenCaptureView;

  @NonNull
  public final MessageList messageList;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ConstraintLayout normalStateBottomMenu;

  @NonNull
  public final DotView otherUnread;

  @NonNull
  public final SmartRefreshLayout messageContentRefresh;

  @NonNull
  public final ConstraintLayout selectionStateBottomMenu;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView tvDeleteAndExit;

  @NonNull
  public final DotView aitCounter;

  @NonNull
  public final EmojiTextView groupNotifyContent;

  @NonNull
  public final TextView groupNotifyTitle;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RoundTextView vInvitation;

  @NonNull
  public final DotView invitationCounter;

  @NonNull
  public final RoundConstraintLayout viewAddFriend;

  @NonNull
  public final FrameLayout toolbarBackView;

  @NonNull
  public final FrameLayout toolbarCancelView;

  /**
   * Takes already-resolved views; it performs no lookup or checks of its own, so passing views
   * from a different hierarchy would produce a binding whose fields do not match getRoot().
   */
  public FragmentChatBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull RoundTextView btnAddBlack, @NonNull AppCompatImageButton btnAddClose,
      @NonNull RoundTextView btnAddFriend, @NonNull RoundTextView btnCurrentUnread,
      @NonNull MaterialButton btnDeleteAndExit, @NonNull MaterialButton btnGroupAt,
      @NonNull AppCompatImageButton btnMenuCollect, @NonNull AppCompatImageButton btnMenuDelete,
      @NonNull AppCompatImageButton btnMenuForward, @NonNull AppCompatImageButton btnToolbarBack,
      @NonNull TextView btnToolbarCancel, @NonNull ChatInputView chatInputView,
      @NonNull Group groupAt, @NonNull MaterialCardView groupNotifyCard,
      @NonNull AppCompatImageButton groupNotifyClose, @NonNull ImageView screenCaptureView,
      @NonNull MessageList chatList, @NonNull ImageView muteView,
      @NonNull ConstraintLayout normalStateBottomMenu, @NonNull DotView otherUnread,
      @NonNull SmartRefreshLayout messageContentRefresh,
      @NonNull ConstraintLayout selectionStateBottomMenu, @NonNull MaterialToolbar toolbar,
      @NonNull TextView countText, @NonNull TextView deleteAndExitText,
      @NonNull DotView groupAtNumber, @NonNull EmojiTextView groupNotifyInfo,
      @NonNull TextView groupNotifyTitle, @NonNull TextView nameText,
      @NonNull RoundTextView invitationButton, @NonNull DotView invitationNumber,
      @NonNull RoundConstraintLayout addFriendView, @NonNull FrameLayout toolbarBackView,
      @NonNull FrameLayout toolbarCancelView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnAddBlack = btnAddBlack;
    this.btnAddClose = btnAddClose;
    this.btnAddFriend = btnAddFriend;
    this.btnCurrentUnread = btnCurrentUnread;
    this.btnDeleteAndExit = btnDeleteAndExit;
    this.aitButton = btnGroupAt;
    this.btnMenuCollect = btnMenuCollect;
    this.btnMenuDelete = btnMenuDelete;
    this.btnMenuForward = btnMenuForward;
    this.btnToolbarBack = btnToolbarBack;
    this.btnToolbarCancel = btnToolbarCancel;
    this.chatInputView = chatInputView;
    this.groupAt = groupAt;
    this.groupNotifyCard = groupNotifyCard;
    this.groupNotifyClose = groupNotifyClose;
    this.screenCaptureView = screenCaptureView;
    this.messageList = chatList;
    this.ivMute = muteView;
    this.normalStateBottomMenu = normalStateBottomMenu;
    this.otherUnread = otherUnread;
    this.messageContentRefresh = messageContentRefresh;
    this.selectionStateBottomMenu = selectionStateBottomMenu;
    this.toolbar = toolbar;
    this.countText = countText;
    this.tvDeleteAndExit = deleteAndExitText;
    this.aitCounter = groupAtNumber;
    this.groupNotifyContent = groupNotifyInfo;
    this.groupNotifyTitle = groupNotifyTitle;
    this.nameText = nameText;
    this.vInvitation = invitationButton;
    this.invitationCounter = invitationNumber;
    this.viewAddFriend = addFriendView;
    this.toolbarBackView = toolbarBackView;
    this.toolbarCancelView = toolbarCancelView;
  }

  /**
   * Returns the same LinearLayout that bind() cast from its argument, so the layout's top-level
   * element must stay a LinearLayout for this type to hold.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout parameters on the root element are not resolved against
   * any container; use the three-argument form when a parent is available.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false and then added by hand, so the inflated
   * root, not the parent, is what gets bound. When attachToParent is true the parent must be
   * non-null, otherwise addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here still lets the inflater build proper layout parameters for the root even
    // though it is not attached yet.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view by ID beneath rootView and fails fast on the first one missing.
   * The lookup order only decides which ID is reported when several are absent; it has no other
   * effect.
   */
  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit: any missing view breaks out with id still holding
    // the ID that failed, which the code after the block turns into an error message.
    missingId: {
      // The ID constant here is appbarLayout while the field is appBarLayout; both names refer to
      // the same view.
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.btn_add_black;
      RoundTextView btnAddBlack = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBlack == null) {
        break missingId;
      }

      id = R.id.btn_add_close;
      AppCompatImageButton btnAddClose = ViewBindings.findChildViewById(rootView, id);
      if (btnAddClose == null) {
        break missingId;
      }

      id = R.id.btn_add_friend;
      RoundTextView btnAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriend == null) {
        break missingId;
      }

      id = R.id.btn_current_unread;
      RoundTextView btnCurrentUnread = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrentUnread == null) {
        break missingId;
      }

      id = R.id.btn_delete_and_exit;
      MaterialButton btnDeleteAndExit = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAndExit == null) {
        break missingId;
      }

      id = R.id.btn_group_at;
      MaterialButton btnGroupAt = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupAt == null) {
        break missingId;
      }

      id = R.id.btn_menu_collect;
      AppCompatImageButton btnMenuCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuCollect == null) {
        break missingId;
      }

      id = R.id.btn_menu_delete;
      AppCompatImageButton btnMenuDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuDelete == null) {
        break missingId;
      }

      id = R.id.btn_menu_forward;
      AppCompatImageButton btnMenuForward = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuForward == null) {
        break missingId;
      }

      id = R.id.btn_toolbar_back;
      AppCompatImageButton btnToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.btn_toolbar_cancel;
      TextView btnToolbarCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnToolbarCancel == null) {
        break missingId;
      }

      id = R.id.chat_input_view;
      ChatInputView chatInputView = ViewBindings.findChildViewById(rootView, id);
      if (chatInputView == null) {
        break missingId;
      }

      // A ConstraintLayout Group is looked up like any other view; it only controls visibility of
      // the views it references and has no children of its own.
      id = R.id.groupAt;
      Group groupAt = ViewBindings.findChildViewById(rootView, id);
      if (groupAt == null) {
        break missingId;
      }

      id = R.id.group_notify_card;
      MaterialCardView groupNotifyCard = ViewBindings.findChildViewById(rootView, id);
      if (groupNotifyCard == null) {
        break missingId;
      }

      id = R.id.group_notify_close;
      AppCompatImageButton groupNotifyClose = ViewBindings.findChildViewById(rootView, id);
      if (groupNotifyClose == null) {
        break missingId;
      }

      id = R.id.id_screen_capture;
      ImageView screenCaptureView = ViewBindings.findChildViewById(rootView, id);
      if (screenCaptureView == null) {
        break missingId;
      }

      id = R.id.im_chat_list;
      MessageList chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      ImageView muteView = ViewBindings.findChildViewById(rootView, id);
      if (muteView == null) {
        break missingId;
      }

      id = R.id.normal_state_bottom_menu;
      ConstraintLayout normalStateBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (normalStateBottomMenu == null) {
        break missingId;
      }

      id = R.id.other_unread;
      DotView otherUnread = ViewBindings.findChildViewById(rootView, id);
      if (otherUnread == null) {
        break missingId;
      }

      id = R.id.rf_message_content;
      SmartRefreshLayout messageContentRefresh = ViewBindings.findChildViewById(rootView, id);
      if (messageContentRefresh == null) {
        break missingId;
      }

      id = R.id.selection_state_bottom_menu;
      ConstraintLayout selectionStateBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (selectionStateBottomMenu == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tv_delete_and_exit;
      TextView deleteAndExitText = ViewBindings.findChildViewById(rootView, id);
      if (deleteAndExitText == null) {
        break missingId;
      }

      id = R.id.tv_group_at_number;
      DotView groupAtNumber = ViewBindings.findChildViewById(rootView, id);
      if (groupAtNumber == null) {
        break missingId;
      }

      id = R.id.tv_group_notify_info;
      EmojiTextView groupNotifyInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupNotifyInfo == null) {
        break missingId;
      }

      id = R.id.tv_group_notify_title;
      TextView groupNotifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupNotifyTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.v_invitation;
      RoundTextView invitationButton = ViewBindings.findChildViewById(rootView, id);
      if (invitationButton == null) {
        break missingId;
      }

      id = R.id.v_invitation_number;
      DotView invitationNumber = ViewBindings.findChildViewById(rootView, id);
      if (invitationNumber == null) {
        break missingId;
      }

      id = R.id.view_add_friend;
      RoundConstraintLayout addFriendView = ViewBindings.findChildViewById(rootView, id);
      if (addFriendView == null) {
        break missingId;
      }

      id = R.id.view_toolbar_back;
      FrameLayout toolbarBackView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackView == null) {
        break missingId;
      }

      id = R.id.view_toolbar_cancel;
      FrameLayout toolbarCancelView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCancelView == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The cast assumes the root element of
      // fragment_chat is a LinearLayout; any other root type fails here with a ClassCastException
      // rather than the missing-view error.
      return new FragmentChatBinding((LinearLayout) rootView, appbarLayout, btnAddBlack,
          btnAddClose, btnAddFriend, btnCurrentUnread, btnDeleteAndExit, btnGroupAt, btnMenuCollect,
          btnMenuDelete, btnMenuForward, btnToolbarBack, btnToolbarCancel, chatInputView, groupAt,
          groupNotifyCard, groupNotifyClose, screenCaptureView, chatList, muteView,
          normalStateBottomMenu, otherUnread, messageContentRefresh, selectionStateBottomMenu,
          toolbar, countText, deleteAndExitText, groupAtNumber, groupNotifyInfo, groupNotifyTitle,
          nameText, invitationButton, invitationNumber, addFriendView, toolbarBackView,
          toolbarCancelView);
    }
    // id still holds the last ID tried, which is the one that was not found. getResourceName
    // reports its full resource name, which is more useful in the message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so that a layout which drops a required ID fails at bind
    // time instead of leaving a null in a field marked @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
