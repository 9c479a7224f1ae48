/*
 * Exposes the moment card loading layout through final fields that point at its views. Either
 * inflate overload loads the layout and passes the new root to bind. bind requires one child id:
 * it builds the binding when that id is found, or throws with the id's resource name when it is
 * absent.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class LayoutMomentCardLoadingViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind fills both fields from the one cast root.
   */
  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final View picView;

  public LayoutMomentCardLoadingViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loadingLayout, @NonNull View picView) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.picView = picView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMomentCardLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMomentCardLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params for the root, which is never attached by
    // the inflater. Adding it to the parent is left to the next step, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_moment_card_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMomentCardLoadingViewBinding bind(@NonNull View rootView) {
    // The root is taken by cast, not by lookup, so it can't be reported missing. A root that is
    // not a LinearLayout throws ClassCastException here, before the child lookup.
    LinearLayout loadingLayout = (LinearLayout) rootView;

    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id that was
    // tried, so the message below names it.
    missingId: {
      id = R.id.pic;
      View picView = ViewBindings.findChildViewById(rootView, id);
      if (picView == null) {
        break missingId;
      }

      return new LayoutMomentCardLoadingViewBinding((LinearLayout) rootView, loadingLayout, picView
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
