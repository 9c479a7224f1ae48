/*
 * Binds item_search_contacts_binder, a ConstraintLayout root with a ShapeableImageView avatar and
 * two TextViews. Both inflate overloads lead into bind, which resolves the three children in a
 * fixed order. bind either returns a holder with all of them or throws, naming the first one
 * absent. The fields are final and set once in the constructor, so a holder stays tied to the view
 * tree it was bound from.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.valsalio.global.R;

public final class ItemSearchContactsBinderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivContactAvatar;

  @NonNull
  public final TextView tvContactIm;

  @NonNull
  public final TextView tvContactName;

  public ItemSearchContactsBinderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivContactAvatar, @NonNull TextView tvContactIm,
      @NonNull TextView tvContactName) {
    this.rootView = rootView;
    this.ivContactAvatar = ivContactAvatar;
    this.tvContactIm = tvContactIm;
    this.tvContactName = tvContactName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchContactsBinderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent or attachment; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchContactsBinderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false here and the add is done by hand below, so bind always
    // receives the inflated root itself.
    View root = inflater.inflate(R.layout.item_search_contacts_binder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchContactsBinderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Labelled block: a break from any lookup skips the return and lands on the throw with id
    // unchanged.
    missingId: {
      id = R.id.iv_contact_avatar;
      ShapeableImageView ivContactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivContactAvatar == null) {
        break missingId;
      }

      id = R.id.tv_contact_im;
      TextView tvContactIm = ViewBindings.findChildViewById(rootView, id);
      if (tvContactIm == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemSearchContactsBinderBinding((ConstraintLayout) rootView, ivContactAvatar,
          tvContactIm, tvContactName);
    }
    // Example: if the avatar and tv_contact_im are found but tv_contact_name is not, id equals
    // R.id.tv_contact_name and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
