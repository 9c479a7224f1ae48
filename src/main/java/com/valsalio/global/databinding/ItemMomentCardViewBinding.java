/*
 * Wraps item_moment_card_view, whose root is itself a MomentCardView. So rootView and cardView
 * always refer to the same object. inflate builds the tree and bind only checks the root for null
 * and casts it. There is no child lookup and no missing-view error.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsalio.global.R;
import com.valsalio.global.widget.MomentCardView;

public final class ItemMomentCardViewBinding implements ViewBinding {
  @NonNull
  public final MomentCardView rootView;

  @NonNull
  public final MomentCardView cardView;

  public ItemMomentCardViewBinding(@NonNull MomentCardView rootView,
      @NonNull MomentCardView cardView) {
    this.rootView = rootView;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public MomentCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_moment_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentCardViewBinding bind(@NonNull View rootView) {
    // A cast of null would succeed and produce a holder with two null fields. This guard throws a
    // NullPointerException with the message "rootView" instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws a ClassCastException here.
    MomentCardView cardView = (MomentCardView) rootView;

    return new ItemMomentCardViewBinding((MomentCardView) rootView, cardView);
  }
}
