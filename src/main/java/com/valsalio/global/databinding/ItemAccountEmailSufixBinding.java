/*
 * Binds item_account_email_sufix, whose FrameLayout root holds one required TextView; inflate
 * builds the tree and bind returns an instance only if that text view is found.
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

public final class ItemAccountEmailSufixBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvEmailSufix;

  public ItemAccountEmailSufixBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvEmailSufix) {
    this.rootView = rootView;
    this.tvEmailSufix = tvEmailSufix;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountEmailSufixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountEmailSufixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the attach step below adds the view when asked.
    View root = inflater.inflate(R.layout.item_account_email_sufix, parent, false);
    // A true flag with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountEmailSufixBinding bind(@NonNull View rootView) {
    // Only one id is checked, so any error names tv_email_sufix.
    int id;
    missingId: {
      id = R.id.tv_email_sufix;
      TextView tvEmailSufix = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailSufix == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemAccountEmailSufixBinding((FrameLayout) rootView, tvEmailSufix);
    }
    // Reached only when tv_email_sufix is absent; the message then carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
