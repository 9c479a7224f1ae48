/*
 * Binds dialog_cancel, a LinearLayout root with one looked-up child, popup_text. Unlike the other
 * dialog bindings, bind does not search for topContent; it stores the root in both rootView and
 * topContent, so they are the same object. inflate builds the tree and always finishes in bind.
 */
package com.valsalio.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.R;

public final class DialogCancelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout topContent;

  @NonNull
  public final TextView popupText;

  public DialogCancelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout topContent,
      @NonNull TextView popupText) {
    this.rootView = rootView;
    this.topContent = topContent;
    this.popupText = popupText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the addView below is the only place
    // the view is attached.
    View root = inflater.inflate(R.layout.dialog_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout doubles as the top content container.
      LinearLayout topContent = (LinearLayout) rootView;

      // id is set before any break can happen, which the throw below relies on to name popup_text.
      id = R.id.popup_text;
      TextView popupText = ViewBindings.findChildViewById(rootView, id);
      if (popupText == null) {
        break missingId;
      }

      // rootView and topContent receive the same view, so changes made through either field affect
      // the same layout.
      return new DialogCancelBinding((LinearLayout) rootView, topContent, popupText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
