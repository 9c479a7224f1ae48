/*
 * Wraps the emoji_view_category layout, whose top-level view is itself an ImageButton, so the
 * binding holds that one view and does no child lookups.
 */
package com.valsalio.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsalio.framework.R;

public final class EmojiViewCategoryBinding implements ViewBinding {
  @NonNull
  public final ImageButton root;

  public EmojiViewCategoryBinding(@NonNull ImageButton root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return root;
  }

  @NonNull
  public static EmojiViewCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiViewCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the button layout params from it;
    // attaching is left to the next step, and an attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.emoji_view_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiViewCategoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ImageButton fails this cast with ClassCastException.
    return new EmojiViewCategoryBinding((ImageButton) rootView);
  }
}
