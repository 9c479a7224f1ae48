/*
 * Binds the activity_edit_remark layout, an EditText and a TopBarView under a LinearLayout root,
 * to final fields. inflate creates the tree and bind resolves the children, throwing as soon as
 * either one is absent.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public final class ActivityEditRemarkBinding implements
    ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etEditInput;

  @NonNull
  public final TopBarView topBar;

  public ActivityEditRemarkBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etEditInput, @NonNull TopBarView topBar) {
    this.rootView = rootView;
    this.etEditInput = etEditInput;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container's layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditRemarkBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Checks run et_edit_input, then topBar. The first null lookup breaks out with id still set,
    // so the exception names that view and the cast to LinearLayout is never reached.
    missingId: {
      id = R.id.et_edit_input;
      EditText etEditInput = ViewBindings.findChildViewById(rootView, id);
      if (etEditInput == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new ActivityEditRemarkBinding((LinearLayout) rootView, etEditInput, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
