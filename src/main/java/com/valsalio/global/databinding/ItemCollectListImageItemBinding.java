/*
 * Gives typed access to the item_collect_list_image_item layout, whose LinearLayout root holds a
 * rounded image, a play icon, two inner containers, and text and emoji text views for names,
 * titles and a date. Both inflate overloads end in bind, which also accepts a view inflated
 * elsewhere. bind looks up all ten children by id in a fixed order and returns a holder only when
 * every one exists. Otherwise, it throws, naming the first id that was not found. The fields are
 * final public references that are set once in the constructor.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.emoji.EmojiTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemCollectListImageItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llImageMessageContainer;

  @NonNull
  public final TextView tvItemDate;

  @NonNull
  public final TextView tvItemImageName;

  /**
   * A separate view from tvItemImageName, found under its own id tv_item_image_name2; both must
   * exist for bind to succeed.
   */
  @NonNull
  public final TextView tvItemImageName2;

  @NonNull
  public final TextView tvItemName;

  /**
   * An EmojiTextView, not a plain TextView, so the view with this id must be of that type in the
   * layout.
   */
  @NonNull
  public final EmojiTextView tvItemTitle;

  /**
   * Paired with tvItemTitle but found under its own id tv_item_title2; it is also required.
   */
  @NonNull
  public final EmojiTextView tvItemTitle2;

  public ItemCollectListImageItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivImage, @NonNull ImageView ivPlayIcon,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llImageMessageContainer,
      @NonNull TextView tvItemDate, @NonNull TextView tvItemImageName,
      @NonNull TextView tvItemImageName2, @NonNull TextView tvItemName,
      @NonNull EmojiTextView tvItemTitle, @NonNull EmojiTextView tvItemTitle2) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivPlayIcon = ivPlayIcon;
    this.llContainer = llContainer;
    this.llImageMessageContainer = llImageMessageContainer;
    this.tvItemDate = tvItemDate;
    this.tvItemImageName = tvItemImageName;
    this.tvItemImageName2 = tvItemImageName2;
    this.tvItemName = tvItemName;
    this.tvItemTitle = tvItemTitle;
    this.tvItemTitle2 = tvItemTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectListImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent and no attach, so the root is returned without a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectListImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params during inflation; attaching is left to the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_collect_list_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectListImageItemBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Ten lookups run in order from iv_image to tv_item_title2, and the first one that returns
    // null ends the block; if tv_item_image_name2 is missing, the six lookups before it have
    // already succeeded and the later ones never run.
    missingId: {
      id = R.id.iv_image;
      RoundedImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_play_icon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_image_message_container;
      LinearLayout llImageMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (llImageMessageContainer == null) {
        break missingId;
      }

      id = R.id.tv_item_date;
      TextView tvItemDate = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDate == null) {
        break missingId;
      }

      id = R.id.tv_item_image_name;
      TextView tvItemImageName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemImageName == null) {
        break missingId;
      }

      id = R.id.tv_item_image_name2;
      TextView tvItemImageName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemImageName2 == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      // The lookup result is taken as an EmojiTextView, so a plain TextView under this id would
      // fail with ClassCastException instead of reaching the missing-view path.
      EmojiTextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_title2;
      EmojiTextView tvItemTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all ten children are found, and any other root
      // type throws ClassCastException here.
      return new ItemCollectListImageItemBinding((LinearLayout) rootView, ivImage, ivPlayIcon,
          llContainer, llImageMessageContainer, tvItemDate, tvItemImageName, tvItemImageName2,
          tvItemName, tvItemTitle, tvItemTitle2);
    }
    // Reached only after a failed lookup, so the resource name always belongs to the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
