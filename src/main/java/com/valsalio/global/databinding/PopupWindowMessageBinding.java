/*
 * Binds the message popup: a FrameLayout root holding one RecyclerView for the popup list. bind
 * checks that single child directly. It either returns the binding or throws with the id's
 * resource name, and both inflate overloads reach it.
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

public final class PopupWindowMessageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView, filled from the root cast in bind rather than from a child lookup.
   */
  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final RecyclerView rvPopupList;

  public PopupWindowMessageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout,
      @NonNull RecyclerView rvPopupList) {
    this.rootView = rootView;
    this.layout = layout;
    this.rvPopupList = rvPopupList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added only on request, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.popup_window_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowMessageBinding bind(@NonNull View rootView) {
    // The cast happens before the lookup, so a root that is not a FrameLayout fails here first.
    FrameLayout layout = (FrameLayout) rootView;

    int id = R.id.rv_popupList;
    RecyclerView rvPopupList = ViewBindings.findChildViewById(rootView, id);
    if (rvPopupList == null) {
      // The message carries the full resource name of rv_popupList, which is the only id that can
      // be reported from this method.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PopupWindowMessageBinding((FrameLayout) rootView, layout, rvPopupList);
  }
}
