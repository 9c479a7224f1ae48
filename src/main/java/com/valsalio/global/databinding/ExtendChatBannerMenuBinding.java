/*
 * Gives typed access to the RecyclerView in the extend_chat_banner_menu layout, whose root is a
 * FrameLayout. Both inflate overloads end in bind, which requires that one child and throws with
 * its resource name if it is absent.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class ExtendChatBannerMenuBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvExtend;

  public ExtendChatBannerMenuBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvExtend) {
    this.rootView = rootView;
    this.rvExtend = rvExtend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtendChatBannerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtendChatBannerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is added to it below when attachToParent is
    // true, which fails if parent is null.
    View root = inflater.inflate(R.layout.extend_chat_banner_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendChatBannerMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child, so a failure here is the only case that reaches the
      // exception.
      id = R.id.rv_extend;
      RecyclerView rvExtend = ViewBindings.findChildViewById(rootView, id);
      if (rvExtend == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ExtendChatBannerMenuBinding((FrameLayout) rootView, rvExtend);
    }
    // The id is turned into its resource name so the message names rv_extend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
