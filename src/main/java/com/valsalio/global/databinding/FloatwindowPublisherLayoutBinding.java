/*
 * Gives typed access to the floatwindow_publisher_layout root. That root is a RelativeLayout
 * exposed under two fields that refer to the same object. Unlike bind in the other files here,
 * this bind looks up no children. It checks only that the view is non-null and casts it, so it
 * cannot fail for a missing id.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsalio.global.R;

public final class FloatwindowPublisherLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The same object as rootView, not a separate child view.
   */
  @NonNull
  public final RelativeLayout rlFloatingWindowParent;

  public FloatwindowPublisherLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlFloatingWindowParent) {
    this.rootView = rootView;
    this.rlFloatingWindowParent = rlFloatingWindowParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatwindowPublisherLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatwindowPublisherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only provides layout params. A null parent with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.floatwindow_publisher_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatwindowPublisherLayoutBinding bind(@NonNull View rootView) {
    // An explicit null check, because without child lookups nothing else here would reject a null
    // root before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a RelativeLayout.
    RelativeLayout rlFloatingWindowParent = (RelativeLayout) rootView;

    // Passes the same view twice, once as the root and once as rlFloatingWindowParent.
    return new FloatwindowPublisherLayoutBinding((RelativeLayout) rootView,
        rlFloatingWindowParent);
  }
}
