/*
 * Gives typed, final references to the views of the forget-password layout, so callers reach each
 * widget without their own id lookups. Either inflate overload builds the view tree and hands its
 * root to bind. Bind resolves twenty-five child views by id in a fixed order and passes them, with
 * the root, to the constructor. A binding therefore exists only once every lookup has succeeded,
 * and a missing id ends in a NullPointerException that names the resource. getRoot returns the
 * root that bind cast to LinearLayout.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalio.global.R;

/**
 * Instances hold no state beyond these final fields, fixed at construction; nothing here re-reads
 * the tree, so a view later removed or replaced keeps its old reference.
 */
public final class ActivityAccountForgetPasswordBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to LinearLayout, so the layout's root element has
   * to be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnAreaCode;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final MaterialButton btnSendVerification;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout endView;

  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final TextInputEditText etConfirm;

  /**
   * Typed as AppCompatMultiAutoCompleteTextView rather than TextInputEditText, so code that
   * handles every text field alike has to go through their shared TextView type.
   */
  @NonNull
  public final AppCompatMultiAutoCompleteTextView etMail;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etPwd;

  /**
   * Group is a ConstraintLayout helper, not a container: it holds no children itself, and a
   * visibility change on it is applied to every view it references.
   */
  @NonNull
  public final Group groupEmail;

  @NonNull
  public final Group groupPhone;

  @NonNull
  public final TextInputLayout inputConfirm;

  @NonNull
  public final TextInputLayout inputEmail;

  @NonNull
  public final TextInputLayout inputPhone;

  @NonNull
  public final TextInputLayout inputPwd;

  @NonNull
  public final TextInputLayout inputVerification;

  @NonNull
  public final ConstraintLayout startView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPasswordOk;

  @NonNull
  public final TextView tvPasswordSet;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvVerification;

  /**
   * Assigns each argument as passed, with no null or same-tree check; bind is the path that
   * ensures every view came from one lookup pass over the same root.
   */
  public ActivityAccountForgetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAreaCode, @NonNull MaterialButton btnNext,
      @NonNull MaterialButton btnReset, @NonNull MaterialButton btnSendVerification,
      @NonNull FrameLayout container, @NonNull ConstraintLayout endView,
      @NonNull TextInputEditText etCode, @NonNull TextInputEditText etConfirm,
      @NonNull AppCompatMultiAutoCompleteTextView etMail, @NonNull TextInputEditText etPhone,
      @NonNull TextInputEditText etPwd, @NonNull Group groupEmail, @NonNull Group groupPhone,
      @NonNull TextInputLayout inputConfirm, @NonNull TextInputLayout inputEmail,
      @NonNull TextInputLayout inputPhone, @NonNull TextInputLayout inputPwd,
      @NonNull TextInputLayout inputVerification, @NonNull ConstraintLayout startView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvEmail, @NonNull TextView tvPasswordOk,
      @NonNull TextView tvPasswordSet, @NonNull TextView tvPhone, @NonNull TextView tvVerification) {
    this.rootView = rootView;
    this.btnAreaCode = btnAreaCode;
    this.btnNext = btnNext;
    this.btnReset = btnReset;
    this.btnSendVerification = btnSendVerification;
    this.container = container;
    this.endView = endView;
    this.etCode = etCode;
    this.etConfirm = etConfirm;
    this.etMail = etMail;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.groupEmail = groupEmail;
    this.groupPhone = groupPhone;
    this.inputConfirm = inputConfirm;
    this.inputEmail = inputEmail;
    this.inputPhone = inputPhone;
    this.inputPwd = inputPwd;
    this.inputVerification = inputVerification;
    this.startView = startView;
    this.toolbar = toolbar;
    this.tvEmail = tvEmail;
    this.tvPasswordOk = tvPasswordOk;
    this.tvPasswordSet = tvPasswordSet;
    this.tvPhone = tvPhone;
    this.tvVerification = tvVerification;
  }

  /**
   * Fulfils ViewBinding with a covariant LinearLayout return, so callers need no cast to use the
   * root as one.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container from which to build layout parameters
   * for the root, and nothing is attached.
   */
  @NonNull
  public static ActivityAccountForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so parent only supplies layout parameters here;
    // attaching inside the inflater would make it return the parent rather than the layout root
    // that bind needs.
    View root = inflater.inflate(R.layout.activity_account_forget_password, parent, false);
    // When attachToParent is true, parent must be non-null: a null parent fails at addView before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountForgetPasswordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id reported in the exception.
    int id;
    // The labeled block lets any failed lookup break out past the return below, so control reaches
    // the error path only through such a break.
    missingId: {
      // Lookups run in this fixed order and the first null ends the pass: if both et_code and
      // tv_phone are absent, only et_code is reported, after the six lookups before it have
      // succeeded.
      id = R.id.btn_area_code;
      // findChildViewById searches the descendants of rootView; the result is cast to the declared
      // type on assignment, so a view of another class under this id throws ClassCastException
      // instead of taking the missing-view path.
      TextView btnAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (btnAreaCode == null) {
        break missingId;
      }

      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_send_verification;
      MaterialButton btnSendVerification = ViewBindings.findChildViewById(rootView, id);
      if (btnSendVerification == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.end_view;
      ConstraintLayout endView = ViewBindings.findChildViewById(rootView, id);
      if (endView == null) {
        break missingId;
      }

      id = R.id.et_code;
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_confirm;
      TextInputEditText etConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etConfirm == null) {
        break missingId;
      }

      id = R.id.et_mail;
      AppCompatMultiAutoCompleteTextView etMail = ViewBindings.findChildViewById(rootView, id);
      if (etMail == null) {
        break missingId;
      }

      id = R.id.et_phone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      TextInputEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.group_email;
      Group groupEmail = ViewBindings.findChildViewById(rootView, id);
      if (groupEmail == null) {
        break missingId;
      }

      id = R.id.group_phone;
      Group groupPhone = ViewBindings.findChildViewById(rootView, id);
      if (groupPhone == null) {
        break missingId;
      }

      id = R.id.input_confirm;
      TextInputLayout inputConfirm = ViewBindings.findChildViewById(rootView, id);
      if (inputConfirm == null) {
        break missingId;
      }

      id = R.id.input_email;
      TextInputLayout inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_phone;
      TextInputLayout inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.input_pwd;
      TextInputLayout inputPwd = ViewBindings.findChildViewById(rootView, id);
      if (inputPwd == null) {
        break missingId;
      }

      id = R.id.input_verification;
      TextInputLayout inputVerification = ViewBindings.findChildViewById(rootView, id);
      if (inputVerification == null) {
        break missingId;
      }

      id = R.id.start_view;
      ConstraintLayout startView = ViewBindings.findChildViewById(rootView, id);
      if (startView == null) {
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

      id = R.id.tv_password_ok;
      TextView tvPasswordOk = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordOk == null) {
        break missingId;
      }

      id = R.id.tv_password_set;
      TextView tvPasswordSet = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordSet == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_verification;
      TextView tvVerification = ViewBindings.findChildViewById(rootView, id);
      if (tvVerification == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups return non-null; the root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new ActivityAccountForgetPasswordBinding((LinearLayout) rootView, btnAreaCode, btnNext,
          btnReset, btnSendVerification, container, endView, etCode, etConfirm, etMail, etPhone,
          etPwd, groupEmail, groupPhone, inputConfirm, inputEmail, inputPhone, inputPwd,
          inputVerification, startView, toolbar, tvEmail, tvPasswordOk, tvPasswordSet, tvPhone,
          tvVerification);
    }
    // getResourceName yields the full package:type/entry form, so a missing et_code produces a
    // message ending in the form package:id/et_code rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException, not as a resource exception, so callers that
    // want to handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
