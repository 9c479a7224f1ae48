/*
 * Holds typed references to the views of the activity_account_register layout. Its root is a
 * LinearLayout, and it holds barriers, Groups, phone, email and code inputs, buttons, a tab row, a
 * progress bar, a toolbar and labels. The inflate overloads inflate the layout and pass the root
 * to bind, and bind can also be used on a view that is already inflated. bind looks up twenty-six
 * children by id in a fixed order and either returns a binding with every field filled or throws,
 * naming the first id it could not find. Both the email views and the phone views are required,
 * whichever of them is shown.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalio.global.R;

public final class ActivityAccountRegisterBinding implements ViewBinding {
  /**
   * Unlike the other account screens, the root here is a LinearLayout. getRoot and the cast in
   * bind depend on that type.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper whose position follows the views it references. It is
   * still a required lookup here.
   */
  @NonNull
  public final Barrier barrierAccountBottom;

  @NonNull
  public final Barrier barrierAccountTop;

  @NonNull
  public final TextView btnAreaCode;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final TextView btnRegisterEmail;

  @NonNull
  public final TextView btnRegisterPhone;

  @NonNull
  public final MaterialButton btnSendVerification;

  @NonNull
  public final TextInputEditText etCode;

  /**
   * Unlike etPhone and etCode, this is a MultiAutoCompleteTextView. It shows suggestions only
   * after an adapter and a Tokenizer are set on it.
   */
  @NonNull
  public final AppCompatMultiAutoCompleteTextView etMail;

  @NonNull
  public final TextInputEditText etPhone;

  /**
   * groupEmail and groupPhone are both bound every time. A layout missing either one fails in
   * bind, even when only one mode is used.
   */
  @NonNull
  public final Group groupEmail;

  @NonNull
  public final Group groupPhone;

  @NonNull
  public final TextInputLayout inputEmail;

  @NonNull
  public final TextInputLayout inputPhone;

  @NonNull
  public final TextInputLayout inputVerification;

  @NonNull
  public final ImageView ivAccountBg;

  @NonNull
  public final LinearLayout layoutTab;

  /**
   * Filled from the id loading, not from an id that matches the field name.
   */
  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvSlogo;

  @NonNull
  public final TextView tvVerification;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Stores all twenty-six views exactly as passed, with no null checks. bind is what guarantees
   * that each one exists.
   */
  public ActivityAccountRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull Barrier barrierAccountBottom, @NonNull Barrier barrierAccountTop,
      @NonNull TextView btnAreaCode, @NonNull TextView btnLogin, @NonNull MaterialButton btnNext,
      @NonNull TextView btnRegisterEmail, @NonNull TextView btnRegisterPhone,
      @NonNull MaterialButton btnSendVerification, @NonNull TextInputEditText etCode,
      @NonNull AppCompatMultiAutoCompleteTextView etMail, @NonNull TextInputEditText etPhone,
      @NonNull Group groupEmail, @NonNull Group groupPhone, @NonNull TextInputLayout inputEmail,
      @NonNull TextInputLayout inputPhone, @NonNull TextInputLayout inputVerification,
      @NonNull ImageView ivAccountBg, @NonNull LinearLayout layoutTab,
      @NonNull ProgressBar loadingIndicator, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvEmail, @NonNull TextView tvPhone, @NonNull TextView tvProtocol,
      @NonNull TextView tvSlogo, @NonNull TextView tvVerification, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.barrierAccountBottom = barrierAccountBottom;
    this.barrierAccountTop = barrierAccountTop;
    this.btnAreaCode = btnAreaCode;
    this.btnLogin = btnLogin;
    this.btnNext = btnNext;
    this.btnRegisterEmail = btnRegisterEmail;
    this.btnRegisterPhone = btnRegisterPhone;
    this.btnSendVerification = btnSendVerification;
    this.etCode = etCode;
    this.etMail = etMail;
    this.etPhone = etPhone;
    this.groupEmail = groupEmail;
    this.groupPhone = groupPhone;
    this.inputEmail = inputEmail;
    this.inputPhone = inputPhone;
    this.inputVerification = inputVerification;
    this.ivAccountBg = ivAccountBg;
    this.layoutTab = layoutTab;
    this.loadingIndicator = loadingIndicator;
    this.toolbar = toolbar;
    this.tvEmail = tvEmail;
    this.tvPhone = tvPhone;
    this.tvProtocol = tvProtocol;
    this.tvSlogo = tvSlogo;
    this.tvVerification = tvVerification;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes get no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards. The parent still supplies
    // the LayoutParams, while bind gets the inflated root instead of the parent that an attaching
    // inflate would return.
    View root = inflater.inflate(R.layout.activity_account_register, parent, false);
    // Precondition: if attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each of the twenty-six lookups sets id before it searches, so a break leaves id naming the
    // view that failed. The return below runs only when all of them succeed.
    missingId: {
      // Order matters for the error. If both barrier_account_bottom and tv_welcome are missing,
      // only barrier_account_bottom is reported, because it is checked first.
      id = R.id.barrier_account_bottom;
      Barrier barrierAccountBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierAccountBottom == null) {
        break missingId;
      }

      id = R.id.barrier_account_top;
      Barrier barrierAccountTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierAccountTop == null) {
        break missingId;
      }

      id = R.id.btn_area_code;
      TextView btnAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (btnAreaCode == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_register_email;
      TextView btnRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterEmail == null) {
        break missingId;
      }

      id = R.id.btn_register_phone;
      TextView btnRegisterPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterPhone == null) {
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
      // The lookup is typed to the field, so an et_mail element of another class fails with a
      // ClassCastException rather than through the null check.
      AppCompatMultiAutoCompleteTextView etMail = ViewBindings.findChildViewById(rootView, id);
      if (etMail == null) {
        break missingId;
      }

      id = R.id.et_phone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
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

      id = R.id.input_verification;
      TextInputLayout inputVerification = ViewBindings.findChildViewById(rootView, id);
      if (inputVerification == null) {
        break missingId;
      }

      id = R.id.iv_account_bg;
      ImageView ivAccountBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountBg == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      LinearLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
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

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_slogo;
      TextView tvSlogo = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogo == null) {
        break missingId;
      }

      id = R.id.tv_verification;
      TextView tvVerification = ViewBindings.findChildViewById(rootView, id);
      if (tvVerification == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Otherwise it throws a ClassCastException
      // after every child lookup has passed.
      return new ActivityAccountRegisterBinding((LinearLayout) rootView, barrierAccountBottom,
          barrierAccountTop, btnAreaCode, btnLogin, btnNext, btnRegisterEmail, btnRegisterPhone,
          btnSendVerification, etCode, etMail, etPhone, groupEmail, groupPhone, inputEmail,
          inputPhone, inputVerification, ivAccountBg, layoutTab, loadingIndicator, toolbar, tvEmail,
          tvPhone, tvProtocol, tvSlogo, tvVerification, tvWelcome);
    }
    // getResourceName turns the failing int id into its full resource name. The message then names
    // the view the layout lacks, for example tv_slogo when that is the first lookup to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
