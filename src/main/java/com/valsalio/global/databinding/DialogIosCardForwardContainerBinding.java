/*
 * Binds dialog_ios_card_forward_container, whose only exposed view is its FrameLayout root, stored
 * as both rootView and contentView. No child lookups happen, so bind fails only on a null or
 * non-FrameLayout root.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsalio.global.R;

public final class DialogIosCardForwardContainerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  public DialogIosCardForwardContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIosCardForwardContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIosCardForwardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ios_card_forward_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIosCardForwardContainerBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView here, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentView is the root itself; the cast throws ClassCastException if rootView is not a
    // FrameLayout.
    FrameLayout contentView = (FrameLayout) rootView;

    return new DialogIosCardForwardContainerBinding((FrameLayout) rootView, contentView);
  }
}
