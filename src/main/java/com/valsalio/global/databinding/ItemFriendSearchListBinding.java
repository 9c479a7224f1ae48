/*
 * Wraps the item_friend_search_list row: a LinearLayout root holding an avatar, a chat button and
 * a name text. inflate builds the tree and passes its root to bind. bind resolves the three
 * children by id, uses the root itself as llItem, and throws on the first child it cannot find.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.round.RoundTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemFriendSearchListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final RoundedImageView rivAvatar;

  @NonNull
  public final RoundTextView tvBtnChat;

  @NonNull
  public final TextView tvName;

  public ItemFriendSearchListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItem, @NonNull RoundedImageView rivAvatar,
      @NonNull RoundTextView tvBtnChat, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.rivAvatar = rivAvatar;
    this.tvBtnChat = tvBtnChat;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params while the root stays detached. Attaching happens only in the
    // addView step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_friend_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendSearchListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id is assigned. A root of another type therefore throws
      // ClassCastException here and never reaches the code that reports a missing id.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.riv_avatar;
      RoundedImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      // The button is typed as RoundTextView, so the view with this id must be that class or a
      // subclass, or the assignment fails at runtime.
      id = R.id.tv_btn_chat;
      RoundTextView tvBtnChat = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnChat == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemFriendSearchListBinding((LinearLayout) rootView, llItem, rivAvatar, tvBtnChat,
          tvName);
    }
    // If, for example, tv_btn_chat is absent, id holds R.id.tv_btn_chat and its resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
