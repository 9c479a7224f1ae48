/*
 * Binds a delete-member cell whose LinearLayout root also serves as the item layout and contains a
 * rounded avatar. It has the same fields and ids as the add-member cell binding but inflates the
 * item_group_member_delete layout. Both inflate paths end in bind, which casts the root and
 * requires the avatar child.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemGroupMemberDeleteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, because bind fills it from the cast root.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final RoundedImageView rivAvatar;

  public ItemGroupMemberDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemLayout, @NonNull RoundedImageView rivAvatar) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.rivAvatar = rivAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMemberDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; addView attaches it when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_group_member_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMemberDeleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before the avatar
      // lookup.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.riv_avatar;
      RoundedImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      return new ItemGroupMemberDeleteBinding((LinearLayout) rootView, itemLayout, rivAvatar);
    }
    // Only riv_avatar can reach this point, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
