/*
 * Binds the layout_tab_custom layout: a root LinearLayout with a FrameLayout, a DotView and a
 * TextView. bind finds fl_indicator, tv_news_count and tv_tab_title in that order and throws a
 * NullPointerException naming the first one that is absent. Otherwise it wraps them, together with
 * the root, in a new instance.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.DotView;

public final class LayoutTabCustomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flIndicator;

  /**
   * Typed as DotView rather than TextView, so a plain TextView under tv_news_count in the layout
   * fails in bind with ClassCastException.
   */
  @NonNull
  public final DotView tvNewsCount;

  @NonNull
  public final TextView tvTabTitle;

  public LayoutTabCustomBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flIndicator, @NonNull DotView tvNewsCount,
      @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.flIndicator = flIndicator;
    this.tvNewsCount = tvNewsCount;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params. Attaching is left to the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_tab_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabCustomBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    missingId: {
      id = R.id.fl_indicator;
      FrameLayout flIndicator = ViewBindings.findChildViewById(rootView, id);
      if (flIndicator == null) {
        break missingId;
      }

      id = R.id.tv_news_count;
      // If fl_indicator was missing, this line is never reached, and the error names fl_indicator
      // even if this view is absent too.
      DotView tvNewsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsCount == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // Casting the root assumes a LinearLayout root; any other type throws ClassCastException.
      return new LayoutTabCustomBinding((LinearLayout) rootView, flIndicator, tvNewsCount,
          tvTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
