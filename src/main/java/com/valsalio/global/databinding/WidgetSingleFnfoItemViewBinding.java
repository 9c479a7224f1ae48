/*
 * Binds an item with an icon and two text views under a LinearLayout root: inflate builds
 * widget_single_fnfo_item_view and bind finds them by id, throwing with the first missing id's
 * resource name. The icon id iv_skip is shared with WidgetBriefInfoItemViewBinding.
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

public final class WidgetSingleFnfoItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView skipIcon;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView nameText;

  public WidgetSingleFnfoItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView skipIcon, @NonNull TextView infoText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.skipIcon = skipIcon;
    this.infoText = infoText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSingleFnfoItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSingleFnfoItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and addView below attaches, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_single_fnfo_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run as iv_skip, tv_item_info, tv_item_name, and the root is cast to LinearLayout only
   * after all three succeed.
   */
  @NonNull
  public static WidgetSingleFnfoItemViewBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.iv_skip;
      ImageView skipIcon = ViewBindings.findChildViewById(rootView, id);
      if (skipIcon == null) {
        break missingId;
      }

      id = R.id.tv_item_info;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new WidgetSingleFnfoItemViewBinding((LinearLayout) rootView, skipIcon, infoText,
          nameText);
    }
    // id names the failing lookup: with iv_skip present and tv_item_info absent, the message names
    // tv_item_info even if tv_item_name is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
