/*
 * Gives typed access to the item_channel_media_image layout, a ConstraintLayout root with three
 * image views for a thumbnail, a play icon and a selection box. Both inflate overloads end in
 * bind, which also accepts a view inflated elsewhere. bind looks up the three images by id in a
 * fixed order and builds the holder only when all exist. It throws naming the first absent id, so
 * the fields of a returned holder are always filled.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class ItemChannelMediaImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final ImageView mediaThumbnail;

  @NonNull
  public final ImageView selectBox;

  public ItemChannelMediaImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconPlay, @NonNull ImageView mediaThumbnail,
      @NonNull ImageView selectBox) {
    this.rootView = rootView;
    this.iconPlay = iconPlay;
    this.mediaThumbnail = mediaThumbnail;
    this.selectBox = selectBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelMediaImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is not in any
    // view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelMediaImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation borrows layout params from the parent without attaching; addView then attaches
    // when requested and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.item_channel_media_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelMediaImageBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in the order icon_play, media_thumbnail, select_box; if icon_play and select_box
    // are both absent, only icon_play is reported.
    missingId: {
      id = R.id.icon_play;
      ImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.media_thumbnail;
      ImageView mediaThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (mediaThumbnail == null) {
        break missingId;
      }

      id = R.id.select_box;
      ImageView selectBox = ViewBindings.findChildViewById(rootView, id);
      if (selectBox == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here,
      // after all three images have been found.
      return new ItemChannelMediaImageBinding((ConstraintLayout) rootView, iconPlay, mediaThumbnail,
          selectBox);
    }
    // id still holds the value assigned just before the failed lookup, and that value is turned
    // into the resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
