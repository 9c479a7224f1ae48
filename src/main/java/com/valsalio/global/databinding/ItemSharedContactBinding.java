/*
 * Holds typed references to the views of the item_shared_contact layout, so callers reach each
 * child without repeated lookups. Both inflate overloads build the view tree from the layout and
 * pass it to bind. bind looks up each required child by ID and hands them, together with the root,
 * to the constructor. A binding is produced only when every listed view is present; otherwise bind
 * throws an exception that names the first ID it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemSharedContactBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CheckBox cbAdd;

  @NonNull
  public final LinearLayout clSearchInfo;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final LinearLayout llAddFriend;

  @NonNull
  public final RoundedImageView rivAvatar;

  /**
   * Not a separate child: bind casts the root view and passes that same FrameLayout here and as
   * rootView.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView tvMainName;

  @NonNull
  public final TextView tvMinorInfo;

  public ItemSharedContactBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbAdd,
      @NonNull LinearLayout clSearchInfo, @NonNull View itemDivider, @NonNull ImageView ivMute,
      @NonNull LinearLayout llAddFriend, @NonNull RoundedImageView rivAvatar,
      @NonNull FrameLayout root, @NonNull TextView tvMainName, @NonNull TextView tvMinorInfo) {
    this.rootView = rootView;
    this.cbAdd = cbAdd;
    this.clSearchInfo = clSearchInfo;
    this.itemDivider = itemDivider;
    this.ivMute = ivMute;
    this.llAddFriend = llAddFriend;
    this.rivAvatar = rivAvatar;
    this.root = root;
    this.tvMainName = tvMainName;
    this.tvMinorInfo = tvMinorInfo;
  }

  /**
   * Satisfies ViewBinding by returning the outermost FrameLayout given to the constructor.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharedContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no LayoutParams from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharedContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so a non-null parent only supplies LayoutParams, and
    // attaching is done separately below; with attachToParent true, parent must not be null or
    // addView is called on a null reference.
    View root = inflater.inflate(R.layout.item_shared_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharedContactBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so when a null check breaks out of this
    // labelled block, id still holds the ID that was missing.
    missingId: {
      id = R.id.cb_add;
      CheckBox cbAdd = ViewBindings.findChildViewById(rootView, id);
      if (cbAdd == null) {
        break missingId;
      }

      id = R.id.cl_search_info;
      LinearLayout clSearchInfo = ViewBindings.findChildViewById(rootView, id);
      if (clSearchInfo == null) {
        break missingId;
      }

      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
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

      // This cast runs before the last two lookups, so a root that is not a FrameLayout throws
      // ClassCastException even when tv_main_name or tv_minor_info is also missing.
      FrameLayout root = (FrameLayout) rootView;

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

      return new ItemSharedContactBinding((FrameLayout) rootView, cbAdd, clSearchInfo, itemDivider,
          ivMute, llAddFriend, rivAvatar, root, tvMainName, tvMinorInfo);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name; for example, if
    // tv_minor_info is absent the message ends with id/tv_minor_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
