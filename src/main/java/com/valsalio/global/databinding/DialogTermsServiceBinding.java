/*
 * Gives typed access to the views of the dialog_terms_service layout: two MaterialButton views,
 * three text views and a RoundLinearLayout root. The inflate overloads create the view tree and
 * pass it to bind. bind resolves the five children in order and builds the instance only if every
 * one exists. When one is absent, bind throws with the name of the first id it could not find.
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

public final class DialogTermsServiceBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final TextView tvTermsService;

  @NonNull
  public final TextView tvTermsServiceMsg;

  @NonNull
  public final TextView tvTitle;

  public DialogTermsServiceBinding(@NonNull RoundLinearLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnOk,
      @NonNull TextView tvTermsService, @NonNull TextView tvTermsServiceMsg,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.tvTermsService = tvTermsService;
    this.tvTermsServiceMsg = tvTermsServiceMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTermsServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTermsServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attachment happens in the branch below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_terms_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTermsServiceBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that a break leaves it pointing at the child that was not
    // found.
    int id;
    // Checks run btn_cancel, btn_ok, tv_terms_service, tv_terms_service_msg, then tv_title. The
    // first null ends the search, so at most one id is reported.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_terms_service;
      TextView tvTermsService = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsService == null) {
        break missingId;
      }

      id = R.id.tv_terms_service_msg;
      TextView tvTermsServiceMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsServiceMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all five views were found. It casts the root, which throws
      // ClassCastException unless the root is a RoundLinearLayout.
      return new DialogTermsServiceBinding((RoundLinearLayout) rootView, btnCancel, btnOk,
          tvTermsService, tvTermsServiceMsg, tvTitle);
    }
    // Converts the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
