/*
 * Wraps the item_robot_limit layout, which exposes only its LinearLayout root and no child views.
 * inflate builds the tree and calls bind, and bind only checks the root and casts it.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsalio.global.R;

public final class ItemRobotLimitBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemRobotLimitBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRobotLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRobotLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent sets layout params only; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.item_robot_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRobotLimitBinding bind(@NonNull View rootView) {
        // There are no child ids to look up, so this explicit null test is the only check before
        // the cast. A null root throws NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

    // A non-null root that is not a LinearLayout throws ClassCastException here.
    return new ItemRobotLimitBinding((LinearLayout) rootView);
  }
}
