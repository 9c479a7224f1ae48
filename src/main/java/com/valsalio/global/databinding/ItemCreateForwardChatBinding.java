/*
 * Binds a selectable chat row with a root FrameLayout. It holds a checkbox, divider, avatar, name
 * text and an inner layout. inflate creates the layout and passes it to bind, which finds each
 * child by id and throws on the first absent one. The root is exposed twice, as rootView and as
 * containerLayout.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemCreateForwardChatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CheckBox cbAdd;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final LinearLayout llAddFriend;

  @NonNull
  public final RoundedImageView rivAvatar;

  /**
   * The same object as rootView, not a separate child. Changes made through either field affect
   * one view.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final TextView tvName;

  /**
   * Nothing ties containerLayout to rootView here. Only bind guarantees they are identical.
   */
  public ItemCreateForwardChatBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbAdd,
      @NonNull View itemDivider, @NonNull LinearLayout llAddFriend,
      @NonNull RoundedImageView rivAvatar, @NonNull FrameLayout containerLayout,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbAdd = cbAdd;
    this.itemDivider = itemDivider;
    this.llAddFriend = llAddFriend;
    this.rivAvatar = rivAvatar;
    this.containerLayout = containerLayout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateForwardChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static ItemCreateForwardChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_create_forward_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateForwardChatBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    // Lookups run cb_add, item_divider, ll_add_friend, riv_avatar, tv_name. The first miss is the
    // one reported.
    missingId: {
      id = R.id.cb_add;
      CheckBox cbAdd = ViewBindings.findChildViewById(rootView, id);
      if (cbAdd == null) {
        break missingId;
      }

      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.ll_add_friend;
      LinearLayout llAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (llAddFriend == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      RoundedImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      // Taken by casting the root, since findChildViewById searches only below the root. Because
      // this cast runs before the tv_name lookup, a non-FrameLayout root throws ClassCastException
      // even when tv_name is also missing.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Both root arguments are the same view.
      return new ItemCreateForwardChatBinding((FrameLayout) rootView, cbAdd, itemDivider,
          llAddFriend, rivAvatar, containerLayout, tvName);
    }
    // id is tv_name's or an earlier one's, whichever lookup failed. The containerLayout step never
    // changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
