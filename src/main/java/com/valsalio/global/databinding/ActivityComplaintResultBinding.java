/*
 * Binds the activity_complaint_result layout's root and its two required text views to typed final
 * fields. inflate creates the layout and hands its root to bind. bind checks the two IDs in order
 * and either returns the binding or throws an exception naming the missing one.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class ActivityComplaintResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvClose;

  public ActivityComplaintResultBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.title = title;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplaintResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplaintResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root. The manual addView below does that when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_complaint_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintResultBinding bind(@NonNull View rootView) {
    int id;
    // If title is missing, the break runs before tv_close is searched, so only title is reported
    // even when both are absent.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a LinearLayout.
      return new ActivityComplaintResultBinding((LinearLayout) rootView, title, tvClose);
    }
    // The exception names the failed ID in the form package:id/tv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
