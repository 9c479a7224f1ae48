/*
 * Binds the group_announcement_top_bar layout to typed fields: a ConstraintLayout root, an
 * ImageView, a FrameLayout and three TextViews. inflate builds the tree and passes it to bind, and
 * bind also accepts an existing tree. bind finds each of the five children before building the
 * object and throws a NullPointerException naming the first one absent. The root is exposed twice,
 * as root and as rootAlias.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class GroupAnnouncementTopBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final FrameLayout left;

  @NonNull
  public final TextView right;

  /**
   * Holds the same object as root, taken from the same cast in bind, not from a separate lookup.
   */
  @NonNull
  public final ConstraintLayout rootAlias;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  public GroupAnnouncementTopBarBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivGoback,
      @NonNull FrameLayout left, @NonNull TextView right, @NonNull ConstraintLayout rootAlias,
      @NonNull TextView tvCancel, @NonNull TextView tvTitle) {
    this.root = root;
    this.ivGoback = ivGoback;
    this.left = left;
    this.right = right;
    this.rootAlias = rootAlias;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GroupAnnouncementTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupAnnouncementTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. When attachToParent is true it must be non-null,
    // since addView is called on it before bind.
    View root = inflater.inflate(R.layout.group_announcement_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupAnnouncementTopBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // Each ID is stored just before its lookup, so a break leaves id naming the child that was not
    // found.
    missingId: {
      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.left;
      FrameLayout left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // This cast sits between the lookups and does not touch id. A root that is not a
      // ConstraintLayout throws ClassCastException here, after iv_goback, left and right have been
      // found but before tv_cancel and tv_title are checked.
      ConstraintLayout rootAlias = (ConstraintLayout) rootView;

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new GroupAnnouncementTopBarBinding((ConstraintLayout) rootView, ivGoback, left, right,
          rootAlias, tvCancel, tvTitle);
    }
    // Only a failed lookup gets here, never the cast, so the message always names one of the five
    // child IDs, for example one ending in id/tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
