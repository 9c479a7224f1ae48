/*
 * Binds one extend item, a FrameLayout root with a single text view: inflate builds
 * widget_chat_extend_item and bind finds tv_extend, throwing with that id's resource name if it is
 * missing.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class WidgetChatExtendItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final TextView extendText;

  public WidgetChatExtendItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull TextView extendText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.extendText = extendText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetChatExtendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetChatExtendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and addView below does the attaching, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.widget_chat_extend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetChatExtendItemBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      // Casting before any lookup means a root that is not a FrameLayout fails with
      // ClassCastException at once and never reaches the missing-id path below.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = R.id.tv_extend;
      TextView extendText = ViewBindings.findChildViewById(rootView, id);
      if (extendText == null) {
        break missingId;
      }

      return new WidgetChatExtendItemBinding((FrameLayout) rootView, containerLayout, extendText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
