/*
 * Provides final, typed references to the twelve child views of
 * R.layout.activity_account_email_bind, rooted in a ConstraintLayout. The inflate overloads
 * inflate the layout without attaching it, optionally add it to a parent, and hand the root to
 * bind. bind looks up each view by ID in declaration order, keeping the current ID in a local
 * variable. The binding is built only when every lookup has succeeded. A null lookup breaks out of
 * the labelled block, and the method then throws a NullPointerException carrying the resource name
 * of that ID, so callers receive either a complete binding or an exception.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalio.global.R;

public final class ActivityAccountEmailBindBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind means a root that is not a ConstraintLayout throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnEmailBind;

  @NonNull
  public final MaterialButton btnSendVerification;

  @NonNull
  public final TextInputEditText etCode;

  /**
   * Unlike the other input fields, this one is an AppCompatMultiAutoCompleteTextView, and bind's
   * lookup only succeeds without a cast error if the view with ID et_mail is of that class.
   */
  @NonNull
  public final AppCompatMultiAutoCompleteTextView etMail;

  @NonNull
  public final TextInputLayout inputEmail;

  @NonNull
  public final TextInputLayout inputVerification;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvVerification;

  /**
   * Stores the twelve views exactly as passed. Nothing here checks them, which is why bind, not
   * this constructor, is the usual entry point.
   */
  public ActivityAccountEmailBindBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnEmailBind, @NonNull MaterialButton btnSendVerification,
      @NonNull TextInputEditText etCode, @NonNull AppCompatMultiAutoCompleteTextView etMail,
      @NonNull TextInputLayout inputEmail, @NonNull TextInputLayout inputVerification,
      @NonNull ProgressBar loading, @NonNull MaterialToolbar toolbar, @NonNull TextView tvEmail,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull TextView tvVerification) {
    this.rootView = rootView;
    this.btnEmailBind = btnEmailBind;
    this.btnSendVerification = btnSendVerification;
    this.etCode = etCode;
    this.etMail = etMail;
    this.inputEmail = inputEmail;
    this.inputVerification = inputVerification;
    this.loading = loading;
    this.toolbar = toolbar;
    this.tvEmail = tvEmail;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvVerification = tvVerification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountEmailBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent layout params by delegating with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountEmailBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to generate matching layout params. Attaching happens
    // separately below, so bind always receives the layout's root view rather than the parent.
    View root = inflater.inflate(R.layout.activity_account_email_bind, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountEmailBindBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last assigned value survives the break and names
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.btn_email_bind;
      // Searches the views beneath rootView for this ID and returns null if none has it, which
      // leads to the break.
      MaterialButton btnEmailBind = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailBind == null) {
        break missingId;
      }

      id = R.id.btn_send_verification;
      MaterialButton btnSendVerification = ViewBindings.findChildViewById(rootView, id);
      if (btnSendVerification == null) {
        break missingId;
      }

      id = R.id.et_code;
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_mail;
      // The target type drives the generic return type, so a view of another class here would fail
      // with ClassCastException and not the missing-view message.
      AppCompatMultiAutoCompleteTextView etMail = ViewBindings.findChildViewById(rootView, id);
      if (etMail == null) {
        break missingId;
      }

      id = R.id.input_email;
      TextInputLayout inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_verification;
      TextInputLayout inputVerification = ViewBindings.findChildViewById(rootView, id);
      if (inputVerification == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_verification;
      TextView tvVerification = ViewBindings.findChildViewById(rootView, id);
      if (tvVerification == null) {
        break missingId;
      }

      // Reached only when all twelve lookups produced a view; the argument order must match the
      // constructor's parameter order.
      return new ActivityAccountEmailBindBinding((ConstraintLayout) rootView, btnEmailBind,
          btnSendVerification, etCode, etMail, inputEmail, inputVerification, loading, toolbar,
          tvEmail, tvTitle1, tvTitle2, tvVerification);
    }
    // Turns the integer ID into a readable name for the message, e.g. <package>:id/et_code when
    // that was the first lookup to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
