/*
 * Binds the moment card layout: a LinearLayout root with an indicator bar, a divider and a card
 * header, each kept in a final field. Both inflate overloads lead into bind, or callers can call
 * bind on a view already inflated from the same layout. bind resolves the three children in a
 * fixed order and fails on the first one it does not find.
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
import com.valsalio.global.widget.MomentCardView;
import com.valsalio.global.widget.MomentDetailIndicatorBar;

public final class MomentCardViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MomentDetailIndicatorBar indicatorBar;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final MomentCardView itemHeader;

  public MomentCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull MomentDetailIndicatorBar indicatorBar, @NonNull View itemDivider,
      @NonNull MomentCardView itemHeader) {
    this.rootView = rootView;
    this.indicatorBar = indicatorBar;
    this.itemDivider = itemDivider;
    this.itemHeader = itemHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so bind always gets the whole tree; attaching waits for
    // addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.moment_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentCardViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the missing view. For
    // example, if indicator_bar and item_divider are found but itemHeader is not, the exception
    // reports the resource name of itemHeader.
    missingId: {
      id = R.id.indicator_bar;
      MomentDetailIndicatorBar indicatorBar = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBar == null) {
        break missingId;
      }

      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.itemHeader;
      MomentCardView itemHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemHeader == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new MomentCardViewBinding((LinearLayout) rootView, indicatorBar, itemDivider,
          itemHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
