/*
 * Wraps the item_tab_emoji layout: a FrameLayout root holding two required ImageViews, exposed as
 * itemTabEmoji and ivIsNewEmoji. inflate delegates to bind, which must find both before it builds
 * the binding, and otherwise throws with the missing ID's name.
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

import com.valsalio.global.R;

public final class ItemTabEmojiBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView itemTabEmoji;

  @NonNull
  public final ImageView ivIsNewEmoji;

  public ItemTabEmojiBinding(@NonNull FrameLayout rootView, @NonNull ImageView itemTabEmoji,
      @NonNull ImageView ivIsNewEmoji) {
    this.rootView = rootView;
    this.itemTabEmoji = itemTabEmoji;
    this.ivIsNewEmoji = ivIsNewEmoji;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams here; it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_tab_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabEmojiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_tab_emoji;
      ImageView itemTabEmoji = ViewBindings.findChildViewById(rootView, id);
      if (itemTabEmoji == null) {
        break missingId;
      }

      // The mixed-case ID iv_is_newEmoji must match the layout exactly, or this lookup returns
      // null and bind throws.
      id = R.id.iv_is_newEmoji;
      ImageView ivIsNewEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivIsNewEmoji == null) {
        break missingId;
      }

      return new ItemTabEmojiBinding((FrameLayout) rootView, itemTabEmoji, ivIsNewEmoji);
    }
    // id holds whichever of the two IDs failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
