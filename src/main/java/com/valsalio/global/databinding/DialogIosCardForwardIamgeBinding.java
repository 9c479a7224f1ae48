/*
 * Binds the two views of the dialog_ios_card_forward_iamge layout to final fields: a close icon
 * and a PhotoView for the image. Both inflate methods inflate that layout and pass the root to
 * bind. bind looks up each child and throws a NullPointerException naming the first missing id.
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

import com.github.chrisbanes.photoview.PhotoView;
import com.valsalio.global.R;

public final class DialogIosCardForwardIamgeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final PhotoView forwardImage;

  public DialogIosCardForwardIamgeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeIcon, @NonNull PhotoView forwardImage) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.forwardImage = forwardImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIosCardForwardIamgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIosCardForwardIamgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is done by hand below. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ios_card_forward_iamge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIosCardForwardIamgeBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view is missing; id then names it.
    int id;
    missingId: {
      // The close icon is checked before the image. If both ids are absent, the error names
      // iv_close_icon.
      id = R.id.iv_close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_forward_image;
      PhotoView forwardImage = ViewBindings.findChildViewById(rootView, id);
      if (forwardImage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once both children are found, so a root of another
      // type throws ClassCastException at this point.
      return new DialogIosCardForwardIamgeBinding((LinearLayout) rootView, closeIcon, forwardImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
