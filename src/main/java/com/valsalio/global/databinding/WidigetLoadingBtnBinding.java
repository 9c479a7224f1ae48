/*
 * Binds a loading-button layout. It inflates the layout, finds its button and progress bar by id,
 * and holds them with the root frame in final fields. Both inflate overloads end in bind, which
 * fails at once with the resource name of the first view it cannot find.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class WidigetLoadingBtnBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ProgressBar progressBar;

  public WidigetLoadingBtnBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.button = button;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidigetLoadingBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidigetLoadingBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true, the root is added to parent
    // afterwards, so a null parent needs attachToParent set to false.
    View root = inflater.inflate(R.layout.widiget_loading_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidigetLoadingBtnBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup. Breaking out of the labeled block therefore leaves id
    // on the missing view. For example, it holds R.id.pb when the button is found but the progress
    // bar is not.
    missingId: {
      id = R.id.btn;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind expects a FrameLayout root.
      return new WidigetLoadingBtnBinding((FrameLayout) rootView, button, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
