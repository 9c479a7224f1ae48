/*
 * Wraps the item_photo_custom_layout layout and exposes its FrameLayout root and a
 * CirclePercentView under cp_progress. frameLayout is not a separate child: bind assigns the cast
 * root to it as well. inflate builds the tree and calls bind. bind throws only if cp_progress is
 * missing.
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

import com.valsalio.framework.view.progressView.CirclePercentView;
import com.valsalio.global.R;

public final class ItemPhotoCustomLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CirclePercentView progress;

  /**
   * This field refers to the same object as rootView, because bind passes the cast root for both.
   * Changes made through either field affect the one view.
   */
  @NonNull
  public final FrameLayout frameLayout;

  public ItemPhotoCustomLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CirclePercentView progress, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.progress = progress;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, sets layout params; attaching happens only on request and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_photo_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoCustomLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cp_progress;
      CirclePercentView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // No lookup is done here. The root is reused as frameLayout, so only cp_progress can trigger
      // the missing-view exception.
      FrameLayout frameLayout = (FrameLayout) rootView;

      // Both the first and third arguments are the same root; it must be a FrameLayout or the
      // casts throw.
      return new ItemPhotoCustomLayoutBinding((FrameLayout) rootView, progress, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
