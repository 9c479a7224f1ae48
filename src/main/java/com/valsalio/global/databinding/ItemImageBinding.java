/*
 * Wraps item_image, whose root is itself the NZEmojiImageView. So rootView and imageView always
 * point to the same object. inflate builds the tree and bind only casts the root. No child lookup
 * happens, so this class has no missing-view error.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsalio.global.R;
import com.valsalio.global.module.chat.widget.emoji.NZEmojiImageView;

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  public final NZEmojiImageView rootView;

  @NonNull
  public final NZEmojiImageView imageView;

  public ItemImageBinding(@NonNull NZEmojiImageView rootView, @NonNull NZEmojiImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public NZEmojiImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this guard a null root would yield a holder with
    // two null fields. Here it fails at once with a NullPointerException whose message is
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with a ClassCastException.
    NZEmojiImageView imageView = (NZEmojiImageView) rootView;

    return new ItemImageBinding((NZEmojiImageView) rootView, imageView);
  }
}
