/*
 * Holds typed references to the twelve child views of the chat list header layout, plus its
 * LinearLayout root, so callers reach them without repeated lookups. An instance comes from
 * inflate, which builds R.layout.layout_chat_list_head and passes its root to bind, or from bind
 * called directly on a view tree inflated elsewhere. bind finds each child by ID in a fixed order
 * and fails on the first one absent. getRoot hands back the root for placing in a window or
 * container.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.emoji.EmojiTextView;
import com.valsalio.global.R;
import com.valsalio.global.widget.DotView;

public final class LayoutChatListHeadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DotView archiveUnread;

  @NonNull
  public final TextView addGroupButton;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout archivedChatItem;

  @NonNull
  public final LinearLayout chatSearchLayout;

  @NonNull
  public final FrameLayout pcLoggedLayout;

  @NonNull
  public final ImageView archivedIcon;

  @NonNull
  public final View space;

  @NonNull
  public final TextView archivedText;

  @NonNull
  public final EmojiTextView messageText;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final FrameLayout networkHintLayout;

  public LayoutChatListHeadBinding(@NonNull LinearLayout rootView, @NonNull DotView archiveUnread,
      @NonNull TextView addGroupButton, @NonNull ImageView searchIcon,
      @NonNull LinearLayout archivedChatItem, @NonNull LinearLayout chatSearchLayout,
      @NonNull FrameLayout pcLoggedLayout, @NonNull ImageView archivedIcon,
      @NonNull View space, @NonNull TextView archivedText, @NonNull EmojiTextView messageText,
      @NonNull TextView searchText, @NonNull FrameLayout networkHintLayout) {
    this.rootView = rootView;
    this.archiveUnread = archiveUnread;
    this.addGroupButton = addGroupButton;
    this.searchIcon = searchIcon;
    this.archivedChatItem = archivedChatItem;
    this.chatSearchLayout = chatSearchLayout;
    this.pcLoggedLayout = pcLoggedLayout;
    this.archivedIcon = archivedIcon;
    this.space = space;
    this.archivedText = archivedText;
    this.messageText = messageText;
    this.searchText = searchText;
    this.networkHintLayout = networkHintLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatListHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflated root gets no layout params from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand afterwards, so parent only supplies
    // layout params for the root; when attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_chat_list_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatListHeadBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each step assigns id before looking up, then breaks out on null, which skips every later
    // lookup and the return; only the first missing view is ever reported, in the order written
    // here.
    missingId: {
      id = R.id.archive_unread;
      DotView archiveUnread = ViewBindings.findChildViewById(rootView, id);
      if (archiveUnread == null) {
        break missingId;
      }

      id = R.id.btn_add_group;
      TextView addGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (addGroupButton == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.ll_archived_chat_item;
      LinearLayout archivedChatItem = ViewBindings.findChildViewById(rootView, id);
      if (archivedChatItem == null) {
        break missingId;
      }

      id = R.id.ll_chat_search;
      LinearLayout chatSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatSearchLayout == null) {
        break missingId;
      }

      id = R.id.ll_tag_pc_logged;
      FrameLayout pcLoggedLayout = ViewBindings.findChildViewById(rootView, id);
      if (pcLoggedLayout == null) {
        break missingId;
      }

      id = R.id.riv_archived_icon;
      ImageView archivedIcon = ViewBindings.findChildViewById(rootView, id);
      if (archivedIcon == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_archived;
      TextView archivedText = ViewBindings.findChildViewById(rootView, id);
      if (archivedText == null) {
        break missingId;
      }

      id = R.id.tv_message;
      EmojiTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.v_hint_network_connection_failed;
      FrameLayout networkHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (networkHintLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; binding another kind of view
      // tree throws ClassCastException here even when all twelve children were found.
      return new LayoutChatListHeadBinding((LinearLayout) rootView, archiveUnread, addGroupButton,
          searchIcon, archivedChatItem, chatSearchLayout, pcLoggedLayout, archivedIcon, space,
          archivedText, messageText, searchText, networkHintLayout);
    }
    // Example: if btn_add_group is absent, the break leaves id equal to R.id.btn_add_group,
    // getResourceName gives a name of the form package:id/btn_add_group, and the exception message
    // ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
