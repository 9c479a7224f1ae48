/*
 * Binds the dialog_common_bottom layout: a RoundConstraintLayout root holding a title, a message
 * and negative and positive MaterialButtons. inflate inflates detached and then optionally adds
 * the root to parent, and bind looks up the four children by ID, failing with a
 * NullPointerException that names the first one not found.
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
import com.valsalio.framework.view.round.RoundConstraintLayout;
import com.valsalio.global.R;

public final class DialogCommonBottomBinding implements ViewBinding {
  @NonNull
  public final RoundConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonNeg;

  @NonNull
  public final MaterialButton buttonPos;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final TextView titleTv;

  public DialogCommonBottomBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull MaterialButton buttonNeg, @NonNull MaterialButton buttonPos,
      @NonNull TextView messageTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.buttonNeg = buttonNeg;
    this.buttonPos = buttonPos;
    this.messageTv = messageTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned View is the layout root and not parent; bind
    // needs that root.
    View root = inflater.inflate(R.layout.dialog_common_bottom, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBottomBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view's ID, so
    // the code after the block runs only on failure.
    missingId: {
      id = R.id.btn_negative;
      MaterialButton buttonNeg = ViewBindings.findChildViewById(rootView, id);
      if (buttonNeg == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      MaterialButton buttonPos = ViewBindings.findChildViewById(rootView, id);
      if (buttonPos == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RoundConstraintLayout.
      return new DialogCommonBottomBinding((RoundConstraintLayout) rootView, buttonNeg, buttonPos,
          messageTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
