/*
 * Wraps the item_feedback_bg layout and exposes four required children: a FrameLayout, two
 * ImageViews and a LinearLayout, all under a LinearLayout root. inflate builds the tree and passes
 * its root to bind. bind looks the children up in a fixed order and throws on the first one it
 * cannot find.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class ItemFeedbackBgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBg;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llPlayer;

  @NonNull
  public final ImageView rivSelectPic;

  public ItemFeedbackBgBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flBg,
      @NonNull ImageView ivDelete, @NonNull LinearLayout llPlayer,
      @NonNull ImageView rivSelectPic) {
    this.rootView = rootView;
    this.flBg = flBg;
    this.ivDelete = ivDelete;
    this.llPlayer = llPlayer;
    this.rivSelectPic = rivSelectPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never attaches here. Attaching is left to the
    // addView call, which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feedback_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackBgBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so when a break exits this block it holds the id of
    // the view that was not found.
    missingId: {
      id = R.id.fl_bg;
      FrameLayout flBg = ViewBindings.findChildViewById(rootView, id);
      if (flBg == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_player;
      LinearLayout llPlayer = ViewBindings.findChildViewById(rootView, id);
      if (llPlayer == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return means all four children were found.
      id = R.id.riv_select_pic;
      ImageView rivSelectPic = ViewBindings.findChildViewById(rootView, id);
      if (rivSelectPic == null) {
        break missingId;
      }

      return new ItemFeedbackBgBinding((LinearLayout) rootView, flBg, ivDelete, llPlayer,
          rivSelectPic);
    }
    // If, for example, ll_player is absent, the lookups stop there and the message names ll_player
    // even if riv_select_pic is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
