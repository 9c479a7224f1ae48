/*
 * Binds item_image_pic_video: a LinearLayout root with two ImageViews, iv_pic and iv_play_icon.
 * inflate creates the tree, attaching it to the parent when asked, and passes it to bind. bind
 * looks for iv_pic and then iv_play_icon among the root's children and builds the holder only when
 * both exist.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class ItemImagePicVideoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivPlayIcon;

  /**
   * Both children are ImageViews, so swapping ivPic and ivPlayIcon would still compile. Pass them
   * in this order, as bind does.
   */
  public ItemImagePicVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPic,
      @NonNull ImageView ivPlayIcon) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.ivPlayIcon = ivPlayIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImagePicVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImagePicVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching is done explicitly below, so the root
    // of the inflated layout is what gets bound.
    View root = inflater.inflate(R.layout.item_image_pic_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImagePicVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_play_icon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root that is not a LinearLayout
      // therefore throws a ClassCastException here, not the missing-view error.
      return new ItemImagePicVideoBinding((LinearLayout) rootView, ivPic, ivPlayIcon);
    }
    // If iv_pic exists but iv_play_icon does not, id holds R.id.iv_play_icon at the break, and
    // that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
