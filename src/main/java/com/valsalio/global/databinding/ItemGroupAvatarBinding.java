/*
 * Wraps the item_group_avatar layout: a FrameLayout root holding a ShapeableImageView avatar and
 * an ImageView badge. inflate builds the tree and passes its root to bind. bind finds both
 * children by id, also exposes the root itself as rlRoot, and throws if either child is missing.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.valsalio.global.R;

public final class ItemGroupAvatarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivBadge;

  /**
   * Same object as rootView: bind sets it from the root, not from an id lookup.
   */
  @NonNull
  public final FrameLayout rlRoot;

  public ItemGroupAvatarBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivBadge,
      @NonNull FrameLayout rlRoot) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBadge = ivBadge;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the root stays detached. addView attaches it only
    // when attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.item_group_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupAvatarBinding bind(@NonNull View rootView) {
    int id;
    // The avatar is searched for first, so if both children are absent, only iv_avatar is
    // reported.
    missingId: {
      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_badge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      // Cast after both lookups, so a root of another type surfaces as ClassCastException only
      // once both children have been found.
      FrameLayout rlRoot = (FrameLayout) rootView;

      return new ItemGroupAvatarBinding((FrameLayout) rootView, ivAvatar, ivBadge, rlRoot);
    }
    // Reached only by a break, with id still holding the child that was not found; its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
