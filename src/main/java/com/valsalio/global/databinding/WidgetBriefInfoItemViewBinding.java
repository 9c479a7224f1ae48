/*
 * Binds a brief-info item: either inflate overload builds the widget_brief_info_item_view tree and
 * hands its root to bind. bind finds the icon, the inner LinearLayout and both text views by id
 * and stores them with the root. The first child not found ends binding with an exception naming
 * its id, so a returned binding has every field set.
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

public final class WidgetBriefInfoItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconSkip;

  @NonNull
  public final LinearLayout notifyLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView titleText;

  public WidgetBriefInfoItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconSkip,
      @NonNull LinearLayout notifyLayout, @NonNull TextView infoText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconSkip = iconSkip;
    this.notifyLayout = notifyLayout;
    this.infoText = infoText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBriefInfoItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBriefInfoItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is left to the explicit addView
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_brief_info_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first id missing from the root's descendants; the
   * root is cast to LinearLayout only after all four pass.
   */
  @NonNull
  public static WidgetBriefInfoItemViewBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.iv_skip;
      ImageView iconSkip = ViewBindings.findChildViewById(rootView, id);
      if (iconSkip == null) {
        break missingId;
      }

      id = R.id.ll_notify;
      LinearLayout notifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (notifyLayout == null) {
        break missingId;
      }

      id = R.id.tv_brief_info_item_info;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.tv_brief_info_item_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new WidgetBriefInfoItemViewBinding((LinearLayout) rootView, iconSkip, notifyLayout,
          infoText, titleText);
    }
    // id still holds the id of the failed lookup: if tv_brief_info_item_info is absent, the
    // message names that resource, not iv_skip or ll_notify.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
