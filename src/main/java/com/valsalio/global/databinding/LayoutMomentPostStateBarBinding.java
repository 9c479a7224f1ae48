/*
 * Exposes the moment post state bar through final fields: two image buttons, a placeholder image,
 * a progress bar, a state label, and the RelativeLayout root. inflate loads the layout, attaches
 * it to the parent only on request, and passes the root to bind. bind looks up five child ids in
 * order and takes the root by cast. It either returns a binding in which every field is set, or
 * throws naming the first id it could not find.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class LayoutMomentPostStateBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final RoundedImageView ivPlaceholder;

  @NonNull
  public final ImageView ivRetry;

  @NonNull
  public final ProgressBar pbStatusBar;

  /**
   * This is the same object as rootView, because bind fills both fields from the cast root instead
   * of looking this one up.
   */
  @NonNull
  public final RelativeLayout statusBarLayout;

  @NonNull
  public final TextView tvPostState;

  public LayoutMomentPostStateBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCancel, @NonNull RoundedImageView ivPlaceholder,
      @NonNull ImageView ivRetry, @NonNull ProgressBar pbStatusBar,
      @NonNull RelativeLayout statusBarLayout, @NonNull TextView tvPostState) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivPlaceholder = ivPlaceholder;
    this.ivRetry = ivRetry;
    this.pbStatusBar = pbStatusBar;
    this.statusBarLayout = statusBarLayout;
    this.tvPostState = tvPostState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMomentPostStateBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMomentPostStateBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here, and attaching is a separate step. With
    // attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_moment_post_state_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMomentPostStateBarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block, leaving id set to the id just tried so
    // the message names it.
    missingId: {
      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      RoundedImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.ivRetry;
      ImageView ivRetry = ViewBindings.findChildViewById(rootView, id);
      if (ivRetry == null) {
        break missingId;
      }

      id = R.id.pbStatusBar;
      ProgressBar pbStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (pbStatusBar == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById only looks beneath the
      // root. A root that is not a RelativeLayout throws ClassCastException here, but only after
      // ivCancel, ivPlaceholder, ivRetry and pbStatusBar were all found.
      RelativeLayout statusBarLayout = (RelativeLayout) rootView;

      id = R.id.tvPostState;
      TextView tvPostState = ViewBindings.findChildViewById(rootView, id);
      if (tvPostState == null) {
        break missingId;
      }

      return new LayoutMomentPostStateBarBinding((RelativeLayout) rootView, ivCancel, ivPlaceholder,
          ivRetry, pbStatusBar, statusBarLayout, tvPostState);
    }
    // The message carries the full resource name of the id that failed, in the form
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
