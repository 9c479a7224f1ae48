/*
 * Binds the summary row layout, with a root LinearLayout and five children. The inflate overloads
 * create the layout and hand it to bind. bind looks up each child by id and fails on the first one
 * missing. The instance keeps fixed references, so the views are found only once per row.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemConversationSizeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivNextQr;

  /**
   * Typed as plain View, so any widget class carrying ll_buttom satisfies this lookup, unlike the
   * typed fields, which throw ClassCastException on a mismatch.
   */
  @NonNull
  public final View llButtom;

  @NonNull
  public final RoundedImageView rvHead;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTitle;

  public ItemConversationSizeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNextQr,
      @NonNull View llButtom, @NonNull RoundedImageView rvHead, @NonNull TextView tvSize,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivNextQr = ivNextQr;
    this.llButtom = llButtom;
    this.rvHead = rvHead;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static ItemConversationSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, reaches bind. The parent still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_conversation_size, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationSizeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    // Lookups run iv_next_qr, ll_buttom, rv_head, tv_size, tv_title. The first one not found is
    // the one named in the error.
    missingId: {
      id = R.id.iv_next_qr;
      ImageView ivNextQr = ViewBindings.findChildViewById(rootView, id);
      if (ivNextQr == null) {
        break missingId;
      }

      id = R.id.ll_buttom;
      View llButtom = ViewBindings.findChildViewById(rootView, id);
      if (llButtom == null) {
        break missingId;
      }

      id = R.id.rv_head;
      RoundedImageView rvHead = ViewBindings.findChildViewById(rootView, id);
      if (rvHead == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a non-LinearLayout root surfaces
      // as ClassCastException after the id checks.
      return new ItemConversationSizeBinding((LinearLayout) rootView, ivNextQr, llButtom, rvHead,
          tvSize, tvTitle);
    }
    // id is the one whose lookup just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
