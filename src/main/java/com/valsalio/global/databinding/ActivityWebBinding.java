/*
 * Binds the activity_web layout, which has the same three children as the sm-web binding: a
 * WebView under id ll_web, a TopBarView and a ProgressBar, inside a LinearLayout root. inflate
 * builds the tree and calls bind. bind resolves the ids in that order and throws on the first
 * missing one.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final ProgressBar webProgress;

  public ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull WebView webView,
      @NonNull TopBarView topBar, @NonNull ProgressBar webProgress) {
    this.rootView = rootView;
    this.webView = webView;
    this.topBar = topBar;
    this.webProgress = webProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attach is held off; the view is added below only when
    // requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A null lookup breaks to the throw with id at that lookup. For example, id is
    // R.id.web_progress when only the progress bar is absent.
    missingId: {
      id = R.id.ll_web;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.tbv_topbar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.web_progress;
      ProgressBar webProgress = ViewBindings.findChildViewById(rootView, id);
      if (webProgress == null) {
        break missingId;
      }

      // Requires a LinearLayout root; a root of another type throws ClassCastException after all
      // three children were found.
      return new ActivityWebBinding((LinearLayout) rootView, webView, topBar, webProgress);
    }
    // Resolves the failing id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
