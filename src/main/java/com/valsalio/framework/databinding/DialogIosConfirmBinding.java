/*
 * Binds dialog_ios_confirm: a LinearLayout root with negative and positive buttons, message and
 * title labels, a nested top_content layout and two divider views. inflate creates the tree and
 * hands its root to bind, which checks seven children in a fixed order. The holder is built only
 * when every one is found; otherwise bind throws a NullPointerException naming the first missing
 * ID.
 */
package com.valsalio.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.R;

public final class DialogIosConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout topContent;

  @NonNull
  public final View vDivider;

  public DialogIosConfirmBinding(@NonNull LinearLayout rootView, @NonNull Button negativeButton,
      @NonNull Button positiveButton, @NonNull TextView message, @NonNull TextView title,
      @NonNull View divider, @NonNull LinearLayout topContent, @NonNull View vDivider) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.message = message;
    this.title = title;
    this.divider = divider;
    this.topContent = topContent;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIosConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIosConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params only. Attachment is the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ios_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIosConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break carries the missing view's ID to the throw.
    missingId: {
      id = R.id.button_neg;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.button_pos;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider and vDivider are typed as View, so these two lookups accept any view class. The
      // Button, TextView and LinearLayout assignments throw ClassCastException on a type mismatch.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.top_content;
      LinearLayout topContent = ViewBindings.findChildViewById(rootView, id);
      if (topContent == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // All seven children were found; the root is cast to LinearLayout, so a layout with another
      // root type fails here.
      return new DialogIosConfirmBinding((LinearLayout) rootView, negativeButton, positiveButton,
          message, title, divider, topContent, vDivider);
    }
    // Example: without v_divider, the first six lookups succeed, id ends at R.id.v_divider, and
    // the exception message names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
