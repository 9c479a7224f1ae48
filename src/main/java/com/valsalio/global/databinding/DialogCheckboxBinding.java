/*
 * Binds the checkbox dialog layout, a FrameLayout root holding a name text, a description text and
 * a checkbox. inflate loads the layout and defers to bind, which finds the three children in
 * order. It either wraps them with the root or throws naming the first one missing.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class DialogCheckboxBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final CheckBox itemCb;

  @NonNull
  public final TextView nameTv;

  public DialogCheckboxBinding(@NonNull FrameLayout rootView, @NonNull TextView descTv,
      @NonNull CheckBox itemCb, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.descTv = descTv;
    this.itemCb = itemCb;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout parameters without attaching it, so the root reaches
    // bind. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.item_cb;
      CheckBox itemCb = ViewBindings.findChildViewById(rootView, id);
      if (itemCb == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all three lookups succeed, so a wrong root type
      // surfaces as ClassCastException, not as a missing ID.
      return new DialogCheckboxBinding((FrameLayout) rootView, descTv, itemCb, nameTv);
    }
    // When item_cb is absent, id is R.id.item_cb, since desc_tv was found first and name_tv was
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
