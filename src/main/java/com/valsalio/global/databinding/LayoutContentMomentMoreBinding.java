/*
 * Binds the two LinearLayout children of the moment overflow layout, found under the ignore and
 * report IDs, to fields of an instance whose root is also a LinearLayout. inflate creates the
 * layout and calls bind, which fails on the first missing child.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class LayoutContentMomentMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout ignoreButton;

  @NonNull
  public final LinearLayout reportButton;

  public LayoutContentMomentMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ignoreButton, @NonNull LinearLayout reportButton) {
    this.rootView = rootView;
    this.ignoreButton = ignoreButton;
    this.reportButton = reportButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentMomentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContentMomentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_content_moment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContentMomentMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ignore is resolved before report, so when both are missing the exception names ignore.
      id = R.id.ignore;
      LinearLayout ignoreButton = ViewBindings.findChildViewById(rootView, id);
      if (ignoreButton == null) {
        break missingId;
      }

      id = R.id.report;
      LinearLayout reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutContentMomentMoreBinding((LinearLayout) rootView, ignoreButton,
          reportButton);
    }
    // Reached only through a break, with id holding the ID of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
