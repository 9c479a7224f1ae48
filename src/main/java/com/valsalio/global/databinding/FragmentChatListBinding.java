/*
 * Binds the chat list layout fragment_chat_list. inflate builds the layout, and bind collects its
 * two buttons, refresh container, list and status text by ID, throwing NullPointerException naming
 * the first one absent. The one exception to lookup is rootLayout, which is taken from the root
 * itself, so rootView and rootLayout refer to the same object.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentChatListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnChatsMore;

  @NonNull
  public final AppCompatImageButton btnPcLogin;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final SmartRefreshLayout refreshChatContent;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final TextView socketStatusText;

  public FragmentChatListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnChatsMore, @NonNull AppCompatImageButton btnPcLogin,
      @NonNull LinearLayout rootLayout, @NonNull SmartRefreshLayout refreshChatContent,
      @NonNull RecyclerView chatList, @NonNull TextView socketStatusText) {
    this.rootView = rootView;
    this.btnChatsMore = btnChatsMore;
    this.btnPcLogin = btnPcLogin;
    this.rootLayout = rootLayout;
    this.refreshChatContent = refreshChatContent;
    this.chatList = chatList;
    this.socketStatusText = socketStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root. Attaching, when
    // requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_chats_more;
      AppCompatImageButton btnChatsMore = ViewBindings.findChildViewById(rootView, id);
      if (btnChatsMore == null) {
        break missingId;
      }

      id = R.id.btn_pc_login;
      AppCompatImageButton btnPcLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnPcLogin == null) {
        break missingId;
      }

      // Taken by casting rather than by ID lookup, because findChildViewById only searches below
      // rootView and would never match the root. It therefore cannot be missing, and id is not
      // updated for it.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.refresh_chatContent;
      SmartRefreshLayout refreshChatContent = ViewBindings.findChildViewById(rootView, id);
      if (refreshChatContent == null) {
        break missingId;
      }

      id = R.id.rv_chatList;
      RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.tv_socket_status;
      TextView socketStatusText = ViewBindings.findChildViewById(rootView, id);
      if (socketStatusText == null) {
        break missingId;
      }

      // The first argument is the same cast of rootView as rootLayout, so two fields hold one
      // LinearLayout; a change made through either shows in both.
      return new FragmentChatListBinding((LinearLayout) rootView, btnChatsMore, btnPcLogin,
          rootLayout, refreshChatContent, chatList, socketStatusText);
    }
    // id still holds the last ID tried, the one that came back null. For example, a missing
    // rv_chatList produces a message ending in its resource name, :id/rv_chatList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
