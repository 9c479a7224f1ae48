/*
 * Binds the dialog_map_more layout to final fields: a RoundLinearLayout root with a cancel
 * MaterialButton and collect and forward text views. Inflation ends in bind, which looks up the
 * three children in order and throws a NullPointerException naming the first id not found.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.global.R;

public final class DialogMapMoreBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  /**
   * The id btn_cancel is also looked up by the map navigation binding. Each binding searches only
   * below its own root, so the two do not clash.
   */
  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView collectButton;

  @NonNull
  public final TextView forwardButton;

  public DialogMapMoreBinding(@NonNull RoundLinearLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull TextView collectButton,
      @NonNull TextView forwardButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.collectButton = collectButton;
    this.forwardButton = forwardButton;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; a true attachToParent adds the root to parent below, which must
    // then be non-null.
    View root = inflater.inflate(R.layout.dialog_map_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapMoreBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view is missing; id then names it.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Checked only after btn_cancel was found. If both are missing, the error names btn_cancel.
      id = R.id.btn_map_collect;
      TextView collectButton = ViewBindings.findChildViewById(rootView, id);
      if (collectButton == null) {
        break missingId;
      }

      id = R.id.btn_map_forward;
      TextView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      // The root is cast to RoundLinearLayout only after all three children are found, so a root
      // of another type throws ClassCastException here.
      return new DialogMapMoreBinding((RoundLinearLayout) rootView, cancelButton, collectButton,
          forwardButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
