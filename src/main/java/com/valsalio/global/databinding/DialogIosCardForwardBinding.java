/*
 * Binds dialog_ios_card_forward, a FrameLayout whose subtree holds negative and positive Buttons,
 * two divider views, a heads RecyclerView, file-type, item and play ImageViews, forward content
 * and image containers, a top content LinearLayout, an EmojiTextView data type and a tvTiles
 * TextView. bind checks thirteen IDs in fixed order and builds the binding only when all resolve;
 * llContent is not looked up but is the root itself. Both inflate overloads end in bind, so the
 * same checks apply whether the tree is inflated here or supplied by the caller.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.emoji.EmojiTextView;
import com.valsalio.global.R;

public final class DialogIosCardForwardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button buttonNeg;

  @NonNull
  public final Button buttonPos;

  @NonNull
  public final View divider;

  /**
   * Same object as rootView: bind assigns the root to both fields.
   */
  @NonNull
  public final FrameLayout llContent;

  @NonNull
  public final ImageView ivFileTypeIcon;

  @NonNull
  public final ImageView ivItemImage;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final LinearLayout llForwardContent;

  @NonNull
  public final FrameLayout llForwardImage;

  @NonNull
  public final RecyclerView rvHeads;

  @NonNull
  public final LinearLayout topContent;

  @NonNull
  public final EmojiTextView tvDataType;

  @NonNull
  public final TextView tvTiles;

  @NonNull
  public final View vDivider;

  public DialogIosCardForwardBinding(@NonNull FrameLayout rootView, @NonNull Button buttonNeg,
      @NonNull Button buttonPos, @NonNull View divider, @NonNull FrameLayout llContent,
      @NonNull ImageView ivFileTypeIcon, @NonNull ImageView ivItemImage,
      @NonNull ImageView ivPlayIcon, @NonNull LinearLayout llForwardContent,
      @NonNull FrameLayout llForwardImage, @NonNull RecyclerView rvHeads,
      @NonNull LinearLayout topContent, @NonNull EmojiTextView tvDataType, @NonNull TextView tvTiles,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.buttonNeg = buttonNeg;
    this.buttonPos = buttonPos;
    this.divider = divider;
    this.llContent = llContent;
    this.ivFileTypeIcon = ivFileTypeIcon;
    this.ivItemImage = ivItemImage;
    this.ivPlayIcon = ivPlayIcon;
    this.llForwardContent = llForwardContent;
    this.llForwardImage = llForwardImage;
    this.rvHeads = rvHeads;
    this.topContent = topContent;
    this.tvDataType = tvDataType;
    this.tvTiles = tvTiles;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIosCardForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIosCardForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the FrameLayout root; parent only contributes
    // layout params until addView.
    View root = inflater.inflate(R.layout.dialog_ios_card_forward, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIosCardForwardBinding bind(@NonNull View rootView) {
    // Declared before the block so the ID of the failing lookup is still readable after the break.
    int id;
    missingId: {
      id = R.id.button_neg;
      Button buttonNeg = ViewBindings.findChildViewById(rootView, id);
      if (buttonNeg == null) {
        break missingId;
      }

      id = R.id.button_pos;
      Button buttonPos = ViewBindings.findChildViewById(rootView, id);
      if (buttonPos == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Taken from the root rather than found by ID, so it needs no null check; the cast throws
      // ClassCastException if the root is not a FrameLayout, before the remaining lookups run.
      FrameLayout llContent = (FrameLayout) rootView;

      // From here on each miss leaves id at the failed ID, e.g. a missing iv_file_type_icon after
      // the three earlier finds reports R.id.iv_file_type_icon.
      id = R.id.iv_file_type_icon;
      ImageView ivFileTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileTypeIcon == null) {
        break missingId;
      }

      id = R.id.iv_item_image;
      ImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.iv_play_icon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.ll_forward_content;
      LinearLayout llForwardContent = ViewBindings.findChildViewById(rootView, id);
      if (llForwardContent == null) {
        break missingId;
      }

      id = R.id.ll_forward_image;
      FrameLayout llForwardImage = ViewBindings.findChildViewById(rootView, id);
      if (llForwardImage == null) {
        break missingId;
      }

      id = R.id.rv_heads;
      RecyclerView rvHeads = ViewBindings.findChildViewById(rootView, id);
      if (rvHeads == null) {
        break missingId;
      }

      id = R.id.top_content;
      LinearLayout topContent = ViewBindings.findChildViewById(rootView, id);
      if (topContent == null) {
        break missingId;
      }

      id = R.id.tv_data_type;
      EmojiTextView tvDataType = ViewBindings.findChildViewById(rootView, id);
      if (tvDataType == null) {
        break missingId;
      }

      id = R.id.tv_tiles;
      TextView tvTiles = ViewBindings.findChildViewById(rootView, id);
      if (tvTiles == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Arguments follow constructor order; llContent and rootView are the same view here.
      return new DialogIosCardForwardBinding((FrameLayout) rootView, buttonNeg, buttonPos, divider,
          llContent, ivFileTypeIcon, ivItemImage, ivPlayIcon, llForwardContent, llForwardImage,
          rvHeads, topContent, tvDataType, tvTiles, vDivider);
    }
    // getResourceName turns the numeric ID into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
