/*
 * Wraps the item_feedback_add layout, whose root is a LinearLayout, and exposes its one required
 * child, the FrameLayout fl_add_pic. inflate builds the tree and passes its root to bind, which
 * returns the binding or throws when that child is missing.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class ItemFeedbackAddBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAddPic;

  public ItemFeedbackAddBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAddPic) {
    this.rootView = rootView;
    this.flAddPic = flAddPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the root stays detached. Attaching happens only
    // through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feedback_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackAddBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup, so a break always reports fl_add_pic. The root is cast to
    // LinearLayout only after the child is found.
    missingId: {
      id = R.id.fl_add_pic;
      FrameLayout flAddPic = ViewBindings.findChildViewById(rootView, id);
      if (flAddPic == null) {
        break missingId;
      }

      return new ItemFeedbackAddBinding((LinearLayout) rootView, flAddPic);
    }
    // Turns the numeric id into its full resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
