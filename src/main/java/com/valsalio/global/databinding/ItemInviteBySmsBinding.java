/*
 * Binds item_invite_by_sms: a LinearLayout root with a MaterialCheckBox cb_add, a LinearLayout
 * ll_add_friend, a RoundedImageView riv_avatar and TextViews tv_name and tv_user_phone. The
 * container field is the root itself under a second name. inflate creates the tree and passes it
 * to bind. bind searches for the five child ids in a fixed order and throws at the first one that
 * is absent.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemInviteBySmsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox cbAdd;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llAddFriend;

  @NonNull
  public final RoundedImageView rivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUserPhone;

  /**
   * The parameter order puts llAddFriend and rivAvatar before container, unlike the field order.
   * rootView, llAddFriend and container are all LinearLayouts, so a wrong argument order still
   * compiles. Pass arguments as bind does.
   */
  public ItemInviteBySmsBinding(@NonNull LinearLayout rootView, @NonNull MaterialCheckBox cbAdd,
      @NonNull LinearLayout llAddFriend, @NonNull RoundedImageView rivAvatar,
      @NonNull LinearLayout container, @NonNull TextView tvName,
      @NonNull TextView tvUserPhone) {
    this.rootView = rootView;
    this.cbAdd = cbAdd;
    this.container = container;
    this.llAddFriend = llAddFriend;
    this.rivAvatar = rivAvatar;
    this.tvName = tvName;
    this.tvUserPhone = tvUserPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteBySmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteBySmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false only borrows its layout params. The addView
    // below does the attaching when requested.
    View root = inflater.inflate(R.layout.item_invite_by_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteBySmsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cb_add;
      MaterialCheckBox cbAdd = ViewBindings.findChildViewById(rootView, id);
      if (cbAdd == null) {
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

      // container is not looked up, so it can never be the missing view. It is the same object as
      // rootView, cast the same way.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_user_phone;
      TextView tvUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhone == null) {
        break missingId;
      }

      return new ItemInviteBySmsBinding((LinearLayout) rootView, cbAdd, llAddFriend, rivAvatar,
          container, tvName, tvUserPhone);
    }
    // For example, with cb_add, ll_add_friend and riv_avatar present but tv_name absent, id was
    // last set to R.id.tv_name. The message names tv_name, and tv_user_phone is never searched
    // for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
