/*
 * Binds the app update dialog layout: a RelativeLayout root around a rounded panel with a title, a
 * content text, a rounded download button and a cancel text. inflate loads the layout and
 * delegates to bind, which resolves the five children in turn. It stops at the first child it
 * cannot find and reports it by resource name. The rounded widgets come from the app's framework
 * package, so those IDs must sit on elements of those classes.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.framework.view.round.RoundTextView;
import com.valsalio.global.R;

public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnUpdateCancel;

  @NonNull
  public final RoundTextView btnUpdateDown;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final RoundLinearLayout viewAppUpdate;

  public DialogAppUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnUpdateCancel, @NonNull RoundTextView btnUpdateDown,
      @NonNull TextView tvUpdateContent, @NonNull TextView tvUpdateTitle,
      @NonNull RoundLinearLayout viewAppUpdate) {
    this.rootView = rootView;
    this.btnUpdateCancel = btnUpdateCancel;
    this.btnUpdateDown = btnUpdateDown;
    this.tvUpdateContent = tvUpdateContent;
    this.tvUpdateTitle = tvUpdateTitle;
    this.viewAppUpdate = viewAppUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to size the root. A separate addView keeps the return value the root
    // for bind, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_update_cancel;
      TextView btnUpdateCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateCancel == null) {
        break missingId;
      }

      id = R.id.btn_update_down;
      // The declared type forces a cast on the found view, so an element with this ID that is not
      // a RoundTextView throws ClassCastException.
      RoundTextView btnUpdateDown = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateDown == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      id = R.id.view_app_update;
      RoundLinearLayout viewAppUpdate = ViewBindings.findChildViewById(rootView, id);
      if (viewAppUpdate == null) {
        break missingId;
      }

      return new DialogAppUpdateBinding((RelativeLayout) rootView, btnUpdateCancel, btnUpdateDown,
          tvUpdateContent, tvUpdateTitle, viewAppUpdate);
    }
    // Reached only through a break, with id set to the failed lookup, e.g. R.id.tv_update_title
    // when the two buttons and the content text were present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
