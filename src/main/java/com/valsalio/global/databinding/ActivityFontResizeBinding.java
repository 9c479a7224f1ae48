/*
 * Holds typed references to the ConstraintLayout root of activity_font_resize and its three
 * required children: a FontResizeView, a TopBarView and a TextView. inflate builds the tree and
 * passes it to bind. bind looks each child up by id, then either builds the instance or throws
 * NullPointerException naming the first id it cannot find.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.FontResizeView;
import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public final class ActivityFontResizeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FontResizeView fontResizeView;

  @NonNull
  public final TopBarView tbTitle;

  @NonNull
  public final TextView textView;

  public ActivityFontResizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontResizeView fontResizeView, @NonNull TopBarView tbTitle,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.fontResizeView = fontResizeView;
    this.tbTitle = tbTitle;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFontResizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontResizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout's root, not parent. If
    // attachToParent is true with a null parent, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_font_resize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontResizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The lookup order is font_resize_view, tb_title, text_view. If both of the last two are
    // absent, the break happens at tb_title, so the message names tb_title and text_view is never
    // checked.
    missingId: {
      id = R.id.font_resize_view;
      FontResizeView fontResizeView = ViewBindings.findChildViewById(rootView, id);
      if (fontResizeView == null) {
        break missingId;
      }

      id = R.id.tb_title;
      TopBarView tbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tbTitle == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Cast to ConstraintLayout only after all three lookups pass. A root of any other type
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityFontResizeBinding((ConstraintLayout) rootView, fontResizeView, tbTitle,
          textView);
    }
    // The message carries the full resource name, for example <package>:id/tb_title, so it shows
    // which id failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
