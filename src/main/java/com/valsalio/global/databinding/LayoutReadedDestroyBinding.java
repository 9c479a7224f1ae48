/*
 * Holds typed references to the views of the layout_readed_destroy layout: a BubbleSeekBar, two
 * ImageViews, a TextView and the root LinearLayout. Both inflate overloads end in bind, which can
 * also be called on a view that was inflated elsewhere. bind looks up each child by id in a fixed
 * order and throws a NullPointerException that names the first id it cannot find, so a binding is
 * never built with a null field. The root LinearLayout fills two fields, rootView and
 * llDestroyTime.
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

import com.valsalio.global.R;
import com.valsalio.global.widget.seekbar.BubbleSeekBar;

public final class LayoutReadedDestroyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BubbleSeekBar destroyTimeSeekBar;

  @NonNull
  public final ImageView ivAutoDestroy;

  @NonNull
  public final ImageView ivClickedDestroy;

  /**
   * This is the same object as rootView, because bind casts the root into this field instead of
   * looking it up.
   */
  @NonNull
  public final LinearLayout llDestroyTime;

  @NonNull
  public final TextView tvDestroyTime;

  public LayoutReadedDestroyBinding(@NonNull LinearLayout rootView,
      @NonNull BubbleSeekBar destroyTimeSeekBar, @NonNull ImageView ivAutoDestroy,
      @NonNull ImageView ivClickedDestroy, @NonNull LinearLayout llDestroyTime,
      @NonNull TextView tvDestroyTime) {
    this.rootView = rootView;
    this.destroyTimeSeekBar = destroyTimeSeekBar;
    this.ivAutoDestroy = ivAutoDestroy;
    this.ivClickedDestroy = ivClickedDestroy;
    this.llDestroyTime = llDestroyTime;
    this.tvDestroyTime = tvDestroyTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadedDestroyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no container to produce layout params,
    // so they are dropped and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadedDestroyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so the view tree exists before bind runs, while parent still
    // supplies layout params. A caller that passes true must also pass a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.layout_readed_destroy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadedDestroyBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    missingId: {
      id = R.id.destroy_time_seekBar;
      BubbleSeekBar destroyTimeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (destroyTimeSeekBar == null) {
        break missingId;
      }

      id = R.id.iv_auto_destroy;
      ImageView ivAutoDestroy = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoDestroy == null) {
        break missingId;
      }

      id = R.id.iv_clicked_destroy;
      ImageView ivClickedDestroy = ViewBindings.findChildViewById(rootView, id);
      if (ivClickedDestroy == null) {
        break missingId;
      }

      // findChildViewById skips the view it is given, so the root cannot be found by its own id
      // and is cast instead. A root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout llDestroyTime = (LinearLayout) rootView;

      id = R.id.tv_destroy_time;
      TextView tvDestroyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDestroyTime == null) {
        break missingId;
      }

      return new LayoutReadedDestroyBinding((LinearLayout) rootView, destroyTimeSeekBar,
          ivAutoDestroy, ivClickedDestroy, llDestroyTime, tvDestroyTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
