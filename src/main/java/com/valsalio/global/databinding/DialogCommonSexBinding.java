/*
 * Holds the two buttons of the dialog_common_sex layout, manButton and womanButton, under a
 * RoundLinearLayout root. Both inflate overloads inflate the layout and pass its root to bind,
 * which resolves btn_man and then btn_woman and throws if either is absent.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.global.R;

public final class DialogCommonSexBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final AppCompatTextView manButton;

  @NonNull
  public final AppCompatTextView womanButton;

  public DialogCommonSexBinding(@NonNull RoundLinearLayout rootView,
      @NonNull AppCompatTextView manButton, @NonNull AppCompatTextView womanButton) {
    this.rootView = rootView;
    this.manButton = manButton;
    this.womanButton = womanButton;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonSexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout root; parent only supplies layout
    // params until the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_common_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonSexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_man;
      AppCompatTextView manButton = ViewBindings.findChildViewById(rootView, id);
      if (manButton == null) {
        break missingId;
      }

      id = R.id.btn_woman;
      AppCompatTextView womanButton = ViewBindings.findChildViewById(rootView, id);
      if (womanButton == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast fails with ClassCastException if the root
      // is another layout type.
      return new DialogCommonSexBinding((RoundLinearLayout) rootView, manButton, womanButton);
    }
    // Example: if btn_man exists but btn_woman does not, id is R.id.btn_woman here and
    // getResourceName turns it into the full package:id/btn_woman name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
