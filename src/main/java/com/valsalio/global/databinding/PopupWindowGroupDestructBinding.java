/*
 * Binds the group self-destruct popup: a FrameLayout root with one text for the destruct time.
 * With only one child to find, bind checks it directly instead of using a labeled block. It either
 * returns the binding or throws naming the missing id.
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

public final class PopupWindowGroupDestructBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView; bind sets it from the root cast, not from a lookup.
   */
  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final TextView tvDestructTime;

  public PopupWindowGroupDestructBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layout, @NonNull TextView tvDestructTime) {
    this.rootView = rootView;
    this.layout = layout;
    this.tvDestructTime = tvDestructTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowGroupDestructBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowGroupDestructBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_window_group_destruct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowGroupDestructBinding bind(@NonNull View rootView) {
    // The cast runs first, so a non-FrameLayout root fails with ClassCastException before the
    // child lookup.
    FrameLayout layout = (FrameLayout) rootView;

    int id = R.id.tv_destruct_time;
    TextView tvDestructTime = ViewBindings.findChildViewById(rootView, id);
    if (tvDestructTime == null) {
      // The integer id is turned into its resource name so the message shows tv_destruct_time
      // rather than a number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PopupWindowGroupDestructBinding((FrameLayout) rootView, layout, tvDestructTime);
  }
}
