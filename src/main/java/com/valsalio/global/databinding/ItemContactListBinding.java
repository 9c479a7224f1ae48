/*
 * Binds a contact-list row laid out in a ConstraintLayout with an avatar image, a new-contact
 * marker and a name. inflate loads the layout and passes its root to bind. bind resolves all three
 * children by ID in that order and returns them in a binding, or throws naming the first one it
 * could not find.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.valsalio.global.R;

public final class ItemContactListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivContactAvatar;

  @NonNull
  public final ImageView ivContactNew;

  @NonNull
  public final TextView tvContactName;

  public ItemContactListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivContactAvatar, @NonNull ImageView ivContactNew,
      @NonNull TextView tvContactName) {
    this.rootView = rootView;
    this.ivContactAvatar = ivContactAvatar;
    this.ivContactNew = ivContactNew;
    this.tvContactName = tvContactName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added to the parent after inflation. The inflater
   * itself is never asked to attach, so bind always receives the row's own root rather than the
   * parent.
   */
  @NonNull
  public static ItemContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go avatar, marker, name. For example, a layout lacking only iv_contact_new breaks on
    // the second check, and the exception carries the resource name of iv_contact_new.
    missingId: {
      id = R.id.iv_contact_avatar;
      ShapeableImageView ivContactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivContactAvatar == null) {
        break missingId;
      }

      id = R.id.iv_contact_new;
      ImageView ivContactNew = ViewBindings.findChildViewById(rootView, id);
      if (ivContactNew == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all children were found, so a wrong
      // root type surfaces as ClassCastException at this point.
      return new ItemContactListBinding((ConstraintLayout) rootView, ivContactAvatar, ivContactNew,
          tvContactName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
