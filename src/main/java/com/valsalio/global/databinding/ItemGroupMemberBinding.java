/*
 * Binds a group member row with a LinearLayout root. The row holds admin and owner tag labels, a
 * baseline view next to the owner tag, a rounded avatar and a name label. The inflate overloads
 * inflate the layout and pass its root to bind. bind looks up five children by id in a fixed order
 * and throws naming the first one absent. itemLayout is the layout root itself, so it and rootView
 * always refer to the same view.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemGroupMemberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView adminTag;

  @NonNull
  public final LinearLayout itemLayout;

  /**
   * Typed as plain View, taken from the owner_right_base_line id.
   */
  @NonNull
  public final View ownerRightBaseLine;

  @NonNull
  public final TextView ownerTag;

  @NonNull
  public final RoundedImageView rivAvatar;

  @NonNull
  public final TextView tvName;

  public ItemGroupMemberBinding(@NonNull LinearLayout rootView, @NonNull TextView adminTag,
      @NonNull LinearLayout itemLayout, @NonNull View ownerRightBaseLine,
      @NonNull TextView ownerTag, @NonNull RoundedImageView rivAvatar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.adminTag = adminTag;
    this.itemLayout = itemLayout;
    this.ownerRightBaseLine = ownerRightBaseLine;
    this.ownerTag = ownerTag;
    this.rivAvatar = rivAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater build layout params; attaching is left to addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMemberBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the missing child's id in place. The order
    // is admin_tag, owner_right_base_line, owner_tag, riv_avatar, tv_name; a row missing owner_tag
    // and tv_name reports owner_tag.
    missingId: {
      id = R.id.admin_tag;
      TextView adminTag = ViewBindings.findChildViewById(rootView, id);
      if (adminTag == null) {
        break missingId;
      }

      // Cast rather than looked up, so itemLayout cannot be missing. Because the cast runs after
      // admin_tag is found, a wrong root type surfaces only once that lookup has passed.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.owner_right_base_line;
      View ownerRightBaseLine = ViewBindings.findChildViewById(rootView, id);
      if (ownerRightBaseLine == null) {
        break missingId;
      }

      id = R.id.owner_tag;
      TextView ownerTag = ViewBindings.findChildViewById(rootView, id);
      if (ownerTag == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      RoundedImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemGroupMemberBinding((LinearLayout) rootView, adminTag, itemLayout,
          ownerRightBaseLine, ownerTag, rivAvatar, tvName);
    }
    // The exception message carries the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
