/*
 * Holds typed references to the views of the activity_account_phone_bind layout: a
 * ConstraintLayout root with a phone field and a code field, two buttons, a progress bar, a
 * toolbar and several labels. Callers get an instance from either inflate overload, which inflates
 * the layout and passes the root to bind, or by calling bind on a view that is already inflated.
 * bind looks up thirteen children by id in a fixed order and either builds the binding or throws,
 * naming the first id it could not find. bind therefore never returns a binding with a null view,
 * and each field is final and set once.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalio.global.R;

public final class ActivityAccountPhoneBindBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, and getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAreaCode;

  @NonNull
  public final MaterialButton btnPhoneBind;

  @NonNull
  public final MaterialButton btnSendVerification;

  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputLayout inputPhone;

  @NonNull
  public final TextInputLayout inputVerification;

  /**
   * Filled from the id loading, not from an id that matches the field name.
   */
  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvVerification;

  /**
   * Stores each view as given and does not check it. bind is the path that guarantees that no
   * field is null.
   */
  public ActivityAccountPhoneBindBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAreaCode, @NonNull MaterialButton btnPhoneBind,
      @NonNull MaterialButton btnSendVerification, @NonNull TextInputEditText etCode,
      @NonNull TextInputEditText etPhone, @NonNull TextInputLayout inputPhone,
      @NonNull TextInputLayout inputVerification, @NonNull ProgressBar loadingIndicator,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvPhone, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2, @NonNull TextView tvVerification) {
    this.rootView = rootView;
    this.btnAreaCode = btnAreaCode;
    this.btnPhoneBind = btnPhoneBind;
    this.btnSendVerification = btnSendVerification;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.inputPhone = inputPhone;
    this.inputVerification = inputVerification;
    this.loadingIndicator = loadingIndicator;
    this.toolbar = toolbar;
    this.tvPhone = tvPhone;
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
  public static ActivityAccountPhoneBindBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the layout's root element get no LayoutParams
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountPhoneBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards. The parent still
    // supplies the LayoutParams, and bind gets the inflated root itself rather than the parent
    // that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_account_phone_bind, parent, false);
    // Precondition: if attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountPhoneBindBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any lookup that returns null breaks out of this block while id still holds that lookup's id.
    // The return inside runs only when all thirteen views are found.
    missingId: {
      id = R.id.btn_area_code;
      TextView btnAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (btnAreaCode == null) {
        break missingId;
      }

      id = R.id.btn_phone_bind;
      MaterialButton btnPhoneBind = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneBind == null) {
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

      id = R.id.et_phone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.input_phone;
      TextInputLayout inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.input_verification;
      TextInputLayout inputVerification = ViewBindings.findChildViewById(rootView, id);
      if (inputVerification == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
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

      // The cast throws a ClassCastException if the root is not a ConstraintLayout, even after
      // every child was found.
      return new ActivityAccountPhoneBindBinding((ConstraintLayout) rootView, btnAreaCode,
          btnPhoneBind, btnSendVerification, etCode, etPhone, inputPhone, inputVerification,
          loadingIndicator, toolbar, tvPhone, tvTitle1, tvTitle2, tvVerification);
    }
    // Turns the int id into its full resource name for the message. For example, if et_code and
    // toolbar are both absent, only et_code is reported, because the lookups stop at the first
    // failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
