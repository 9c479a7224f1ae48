/*
 * Wraps the item_comprehensive_search_foot layout, a LinearLayout root with one footer label,
 * exposing the root a second time as rootContainer. inflate creates the tree and calls bind, which
 * needs only one id lookup, so any NullPointerException from bind always names tv_foot_text.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class ItemComprehensiveSearchFootBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, since bind passes the root for both parameters.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView tvFootText;

  public ItemComprehensiveSearchFootBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootContainer, @NonNull TextView tvFootText) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.tvFootText = tvFootText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComprehensiveSearchFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComprehensiveSearchFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides LayoutParams only; attaching is left to the addView call, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_comprehensive_search_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComprehensiveSearchFootBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is its own container, so no lookup or id is involved, and a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.tv_foot_text;
      TextView tvFootText = ViewBindings.findChildViewById(rootView, id);
      if (tvFootText == null) {
        break missingId;
      }

      // Both the first and second arguments are the root, so the binding holds one view under two
      // names plus the footer label.
      return new ItemComprehensiveSearchFootBinding((LinearLayout) rootView, rootContainer,
          tvFootText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
