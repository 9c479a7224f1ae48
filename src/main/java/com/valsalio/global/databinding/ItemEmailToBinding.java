/*
 * Binds a small row layout whose LinearLayout root holds one required text view. inflate creates
 * the layout and passes it to bind, which casts the root and finds the text view, or throws naming
 * its id. The root is stored twice, as rootView and as containerLayout.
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

public final class ItemEmailToBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView tvEmailTo;

  public ItemEmailToBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull TextView tvEmailTo) {
    this.rootView = rootView;
    // Same object as rootView.
    this.containerLayout = containerLayout;
    this.tvEmailTo = tvEmailTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmailToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmailToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the row root, not the parent.
    View root = inflater.inflate(R.layout.item_email_to, parent, false);
    // parent must be non-null when attaching, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmailToBinding bind(@NonNull View rootView) {
    // The cast comes first, so a non-LinearLayout root throws ClassCastException before
    // tv_email_to is checked.
    LinearLayout containerLayout = (LinearLayout) rootView;

    int id = R.id.tv_email_to;
    TextView tvEmailTo = ViewBindings.findChildViewById(rootView, id);
    // With one lookup there is a single failure point, so the error is thrown directly.
    if (tvEmailTo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemEmailToBinding((LinearLayout) rootView, containerLayout, tvEmailTo);
  }
}
