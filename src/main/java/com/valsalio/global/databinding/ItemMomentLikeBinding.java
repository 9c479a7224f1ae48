/*
 * Wraps the item_moment_like layout and holds direct references to its FrameLayout root and four
 * children: the avatar, the item divider, the extra text and the user name. Both inflate overloads
 * build the view tree and then pass it to bind. bind finds every child by id and either returns a
 * fully filled binding or throws at the first child it cannot find. All fields are final, so a
 * binding refers only to the one view tree it was built from.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.emoji.EmojiTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemMomentLikeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final EmojiTextView userExtra;

  @NonNull
  public final TextView userName;

  public ItemMomentLikeBinding(@NonNull FrameLayout rootView, @NonNull RoundedImageView avatar,
      @NonNull View itemDivider, @NonNull EmojiTextView userExtra, @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.itemDivider = itemDivider;
    this.userExtra = userExtra;
    this.userName = userName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a non-null parent with false lets the parent set the root's layout params without
    // attaching the root. Attaching happens below only when asked for, so a true flag needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.item_moment_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentLikeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null breaks out of the block with id still holding
    // the failing id. For example, if avatar is found but item_divider is not, the exception names
    // item_divider and the last two views are never searched.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.user_extra;
      EmojiTextView userExtra = ViewBindings.findChildViewById(rootView, id);
      if (userExtra == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemMomentLikeBinding((FrameLayout) rootView, avatar, itemDivider, userExtra,
          userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
