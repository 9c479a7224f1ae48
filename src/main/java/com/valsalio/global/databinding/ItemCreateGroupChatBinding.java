/*
 * Binds a group-chat selection row with a root FrameLayout. It holds a checkbox, two text lines,
 * an avatar and two inner LinearLayouts. The inflate overloads create the layout and hand it to
 * bind. bind resolves every child by id and builds the instance only when all are present,
 * otherwise throwing on the first missing id. containerLayout and rootView refer to the same root.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemCreateGroupChatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Declared as MaterialCheckBox, so a layout that places a plain CheckBox under cb_add throws
   * ClassCastException during bind.
   */
  @NonNull
  public final MaterialCheckBox cbAdd;

  @NonNull
  public final LinearLayout clSearchInfo;

  @NonNull
  public final LinearLayout llAddFriend;

  @NonNull
  public final RoundedImageView rivAvatar;

  /**
   * The same object as rootView. It is filled by a cast in bind, not by a lookup.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final TextView tvMainName;

  @NonNull
  public final TextView tvMinorInfo;

  public ItemCreateGroupChatBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCheckBox cbAdd, @NonNull LinearLayout clSearchInfo,
      @NonNull LinearLayout llAddFriend, @NonNull RoundedImageView rivAvatar,
      @NonNull FrameLayout containerLayout, @NonNull TextView tvMainName,
      @NonNull TextView tvMinorInfo) {
    this.rootView = rootView;
    this.cbAdd = cbAdd;
    this.clSearchInfo = clSearchInfo;
    this.llAddFriend = llAddFriend;
    this.rivAvatar = rivAvatar;
    this.containerLayout = containerLayout;
    this.tvMainName = tvMainName;
    this.tvMinorInfo = tvMinorInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, or addView throws NullPointerException.
   */
  @NonNull
  public static ItemCreateGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the new root, not the parent.
    View root = inflater.inflate(R.layout.item_create_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateGroupChatBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    // Lookups run cb_add, cl_search_info, ll_add_friend, riv_avatar, tv_main_name, tv_minor_info.
    // For example, with riv_avatar and tv_minor_info both absent, only riv_avatar is reported.
    missingId: {
      id = R.id.cb_add;
      MaterialCheckBox cbAdd = ViewBindings.findChildViewById(rootView, id);
      if (cbAdd == null) {
        break missingId;
      }

      id = R.id.cl_search_info;
      LinearLayout clSearchInfo = ViewBindings.findChildViewById(rootView, id);
      if (clSearchInfo == null) {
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

      // The root cannot be found by findChildViewById, which searches only beneath it. This cast
      // precedes the last two lookups, so a wrong root type throws ClassCastException before their
      // ids are checked.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = R.id.tv_main_name;
      TextView tvMainName = ViewBindings.findChildViewById(rootView, id);
      if (tvMainName == null) {
        break missingId;
      }

      id = R.id.tv_minor_info;
      TextView tvMinorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMinorInfo == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed.
      return new ItemCreateGroupChatBinding((FrameLayout) rootView, cbAdd, clSearchInfo, llAddFriend,
          rivAvatar, containerLayout, tvMainName, tvMinorInfo);
    }
    // id belongs to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
