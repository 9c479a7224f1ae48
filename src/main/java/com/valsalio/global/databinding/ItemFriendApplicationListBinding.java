/*
 * Wraps the item_friend_application_list row, whose root is a SwipeMenuLayout, and exposes its
 * checkbox, content and delete containers, logo, avatar, message and name views. inflate builds
 * the tree and passes its root to bind. bind looks up seven children by id, takes one more
 * reference from the root itself, and throws on the first child not found.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.emoji.EmojiTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.framework.view.swipeMenu.SwipeMenuLayout;
import com.valsalio.global.R;

public final class ItemFriendApplicationListBinding implements ViewBinding {
  /**
   * getRoot returns this SwipeMenuLayout, and because the root is not a LinearLayout here, callers
   * get the swipe container type directly.
   */
  @NonNull
  public final SwipeMenuLayout rootView;

  @NonNull
  public final CheckBox itemCheckBox;

  @NonNull
  public final LinearLayout itemContentView;

  @NonNull
  public final LinearLayout itemDelete;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RoundedImageView rivAvatar;

  /**
   * Not a separate child: bind sets this to the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final SwipeMenuLayout swipeLayout;

  @NonNull
  public final EmojiTextView tvMessage;

  @NonNull
  public final TextView tvName;

  /**
   * Stores the nine references unchecked; bind confirms each child exists before calling this.
   */
  public ItemFriendApplicationListBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull CheckBox itemCheckBox, @NonNull LinearLayout itemContentView,
      @NonNull LinearLayout itemDelete, @NonNull ImageView ivLogo,
      @NonNull RoundedImageView rivAvatar, @NonNull SwipeMenuLayout swipeLayout,
      @NonNull EmojiTextView tvMessage, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.itemCheckBox = itemCheckBox;
    this.itemContentView = itemContentView;
    this.itemDelete = itemDelete;
    this.ivLogo = ivLogo;
    this.rivAvatar = rivAvatar;
    this.swipeLayout = swipeLayout;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendApplicationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendApplicationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching. The addView step below attaches
    // the root and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_friend_application_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendApplicationListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id into id, so a break from this block leaves id on the first
    // missing child in this order.
    missingId: {
      id = R.id.item_check_box;
      CheckBox itemCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckBox == null) {
        break missingId;
      }

      id = R.id.item_content_view;
      LinearLayout itemContentView = ViewBindings.findChildViewById(rootView, id);
      if (itemContentView == null) {
        break missingId;
      }

      id = R.id.item_delete;
      LinearLayout itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      RoundedImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      // This is a cast rather than a search, so it cannot break the block; a root of another type
      // throws ClassCastException here.
      SwipeMenuLayout swipeLayout = (SwipeMenuLayout) rootView;

      id = R.id.tv_message;
      EmojiTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView
      // parameter.
      return new ItemFriendApplicationListBinding((SwipeMenuLayout) rootView, itemCheckBox,
          itemContentView, itemDelete, ivLogo, rivAvatar, swipeLayout, tvMessage, tvName);
    }
    // For example, a missing riv_avatar stops the lookups before tv_message and tv_name, and the
    // message names riv_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
