/*
 * Binds item_layout_remark_like, a LinearLayout row. It exposes a FrameLayout image container, two
 * RoundedImageViews (iv_image_item and riv_header), the play icon ImageView and five TextViews for
 * date, contents, name, type and remark text. container is the root itself under a second name.
 * inflate builds the tree and hands it to bind. bind does nine child lookups in a fixed order and
 * constructs the holder only when all nine succeed. The first absent id is reported in a
 * NullPointerException.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemLayoutRemarkLikeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flItemImageContainer;

  @NonNull
  public final RoundedImageView ivImageItem;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RoundedImageView rivHeader;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvItemContents;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemType;

  @NonNull
  public final TextView tvRemarkText;

  /**
   * Several parameters share a type: two RoundedImageViews, two LinearLayouts and four adjacent
   * TextViews. A misordered argument therefore compiles and silently binds the wrong view. Pass
   * them in this order, as bind does.
   */
  public ItemLayoutRemarkLikeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flItemImageContainer, @NonNull RoundedImageView ivImageItem,
      @NonNull ImageView ivPlayIcon, @NonNull LinearLayout container,
      @NonNull RoundedImageView rivHeader, @NonNull TextView tvDate,
      @NonNull TextView tvItemContents, @NonNull TextView tvItemName, @NonNull TextView tvItemType,
      @NonNull TextView tvRemarkText) {
    this.rootView = rootView;
    this.flItemImageContainer = flItemImageContainer;
    this.ivImageItem = ivImageItem;
    this.ivPlayIcon = ivPlayIcon;
    this.container = container;
    this.rivHeader = rivHeader;
    this.tvDate = tvDate;
    this.tvItemContents = tvItemContents;
    this.tvItemName = tvItemName;
    this.tvItemType = tvItemType;
    this.tvRemarkText = tvRemarkText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutRemarkLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutRemarkLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params for the root. Attachment, if requested,
    // happens through the addView below.
    View root = inflater.inflate(R.layout.item_layout_remark_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutRemarkLikeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_item_image_container;
      FrameLayout flItemImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (flItemImageContainer == null) {
        break missingId;
      }

      id = R.id.iv_image_item;
      RoundedImageView ivImageItem = ViewBindings.findChildViewById(rootView, id);
      if (ivImageItem == null) {
        break missingId;
      }

      id = R.id.iv_play_icon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      // The root needs no lookup, so container is never the reported missing view. It is the same
      // object as rootView.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.riv_header;
      RoundedImageView rivHeader = ViewBindings.findChildViewById(rootView, id);
      if (rivHeader == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_item_contents;
      TextView tvItemContents = ViewBindings.findChildViewById(rootView, id);
      if (tvItemContents == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_item_type;
      TextView tvItemType = ViewBindings.findChildViewById(rootView, id);
      if (tvItemType == null) {
        break missingId;
      }

      id = R.id.tv_remark_text;
      TextView tvRemarkText = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkText == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups pass. A root that is not a LinearLayout fails
      // with a ClassCastException at this point.
      return new ItemLayoutRemarkLikeBinding((LinearLayout) rootView, flItemImageContainer,
          ivImageItem, ivPlayIcon, container, rivHeader, tvDate, tvItemContents, tvItemName,
          tvItemType, tvRemarkText);
    }
    // Suppose the first four views are found but tv_date is missing. Then id holds R.id.tv_date at
    // the break, and the message names tv_date. tv_item_contents, tv_item_name, tv_item_type and
    // tv_remark_text are never looked up, so only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
