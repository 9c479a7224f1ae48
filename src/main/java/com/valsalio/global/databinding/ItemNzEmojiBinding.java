/*
 * Wraps the item_nz_emoji layout, pairing its FrameLayout root with a single NZEmojiImageView.
 * inflate builds the tree and delegates to bind. bind looks up nz_item_emoji and either returns
 * the binding or throws with that id's resource name.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.module.chat.widget.emoji.NZEmojiImageView;

public final class ItemNzEmojiBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NZEmojiImageView emoji;

  public ItemNzEmojiBinding(@NonNull FrameLayout rootView, @NonNull NZEmojiImageView emoji) {
    this.rootView = rootView;
    this.emoji = emoji;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNzEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNzEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching is a separate step that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_nz_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNzEmojiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.nz_item_emoji;
      // The generic lookup result is assigned straight to NZEmojiImageView. A view of another
      // class under this id raises ClassCastException here rather than reaching the null check.
      NZEmojiImageView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast.
      return new ItemNzEmojiBinding((FrameLayout) rootView, emoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
