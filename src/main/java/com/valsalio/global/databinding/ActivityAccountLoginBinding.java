/*
 * Gives typed, final references to the views of the login layout, so callers reach each widget
 * without their own id lookups. An inflate overload builds the tree and passes its root to bind.
 * Bind resolves twenty-four child views by id in a fixed order before calling the constructor. A
 * binding is created only when every lookup succeeds; otherwise a NullPointerException names the
 * first missing resource. getRoot hands back the root as the LinearLayout bind cast it to.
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

/**
 * All state lives in the final fields set once by the constructor; the binding never looks views
 * up again, so its references stay as they were at bind time.
 */
public final class ActivityAccountLoginBinding implements ViewBinding {
  /**
   * The layout root; bind's cast requires the layout's root element to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that draws nothing and takes its position from the
   * outermost edge of the views it references; it is bound here like any other view.
   */
  @NonNull
  public final Barrier barrierAccountBottom;

  @NonNull
  public final Barrier barrierAccountTop;

  @NonNull
  public final TextView btnAreaCode;

  @NonNull
  public final MaterialButton btnForgetPwd;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final MaterialButton btnLoginSwitch;

  @NonNull
  public final MaterialButton btnRegister;

  /**
   * Declared as AppCompatMultiAutoCompleteTextView while the other edit fields are
   * TextInputEditText, so shared handling of all inputs has to use their common TextView type.
   */
  @NonNull
  public final AppCompatMultiAutoCompleteTextView etMail;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etPwd;

  /**
   * A ConstraintLayout Group owns no children; a visibility change on it is passed to each view it
   * references.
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
  public final TextInputLayout inputPwd;

  @NonNull
  public final ImageView ivAccountBg;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvPwd;

  @NonNull
  public final TextView tvSlogo;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Stores every argument without checking it; only bind ties all the views to a single lookup
   * pass over one root.
   */
  public ActivityAccountLoginBinding(@NonNull LinearLayout rootView,
      @NonNull Barrier barrierAccountBottom, @NonNull Barrier barrierAccountTop,
      @NonNull TextView btnAreaCode, @NonNull MaterialButton btnForgetPwd,
      @NonNull MaterialButton btnLogin, @NonNull MaterialButton btnLoginSwitch,
      @NonNull MaterialButton btnRegister, @NonNull AppCompatMultiAutoCompleteTextView etMail,
      @NonNull TextInputEditText etPhone, @NonNull TextInputEditText etPwd,
      @NonNull Group groupEmail, @NonNull Group groupPhone, @NonNull TextInputLayout inputEmail,
      @NonNull TextInputLayout inputPhone, @NonNull TextInputLayout inputPwd,
      @NonNull ImageView ivAccountBg, @NonNull ProgressBar loading, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvEmail, @NonNull TextView tvPhone, @NonNull TextView tvProtocol,
      @NonNull TextView tvPwd, @NonNull TextView tvSlogo, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.barrierAccountBottom = barrierAccountBottom;
    this.barrierAccountTop = barrierAccountTop;
    this.btnAreaCode = btnAreaCode;
    this.btnForgetPwd = btnForgetPwd;
    this.btnLogin = btnLogin;
    this.btnLoginSwitch = btnLoginSwitch;
    this.btnRegister = btnRegister;
    this.etMail = etMail;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.groupEmail = groupEmail;
    this.groupPhone = groupPhone;
    this.inputEmail = inputEmail;
    this.inputPhone = inputPhone;
    this.inputPwd = inputPwd;
    this.ivAccountBg = ivAccountBg;
    this.loading = loading;
    this.toolbar = toolbar;
    this.tvEmail = tvEmail;
    this.tvPhone = tvPhone;
    this.tvProtocol = tvProtocol;
    this.tvPwd = tvPwd;
    this.tvSlogo = tvSlogo;
    this.tvWelcome = tvWelcome;
  }

  /**
   * Satisfies ViewBinding while returning the concrete LinearLayout, sparing callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot derive layout parameters for the root, and the view is
   * left unattached.
   */
  @NonNull
  public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs detached, so parent serves only for layout parameters; inflating
    // attached would return the parent instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_account_login, parent, false);
    // A true attachToParent requires a non-null parent, since a null one fails at addView before
    // any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id reported in the exception.
    int id;
    // Breaking out of this labeled block skips the return at its end, which is the only way
    // control gets to the error path after it.
    missingId: {
      // The order is fixed and the pass stops at the first null: with btn_login and tv_welcome
      // both absent, the message names btn_login, after the four lookups before it have succeeded.
      id = R.id.barrier_account_bottom;
      // The lookup covers rootView's descendants and the assignment casts to the declared type, so
      // a view of the wrong class under this id throws ClassCastException rather than being
      // reported as missing.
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

      id = R.id.btn_forget_pwd;
      MaterialButton btnForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetPwd == null) {
        break missingId;
      }

      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_login_switch;
      MaterialButton btnLoginSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginSwitch == null) {
        break missingId;
      }

      id = R.id.btn_register;
      MaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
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

      id = R.id.iv_account_bg;
      ImageView ivAccountBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountBg == null) {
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

      id = R.id.tv_pwd;
      TextView tvPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.tv_slogo;
      TextView tvSlogo = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogo == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Runs only when all twenty-four lookups found a view; the cast of rootView throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new ActivityAccountLoginBinding((LinearLayout) rootView, barrierAccountBottom,
          barrierAccountTop, btnAreaCode, btnForgetPwd, btnLogin, btnLoginSwitch, btnRegister,
          etMail, etPhone, etPwd, groupEmail, groupPhone, inputEmail, inputPhone, inputPwd,
          ivAccountBg, loading, toolbar, tvEmail, tvPhone, tvProtocol, tvPwd, tvSlogo, tvWelcome);
    }
    // getResourceName returns the package:type/entry form, so the message names the view, for
    // example ending in the form package:id/btn_login, rather than giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so code that wants to recover from a bad
    // layout has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
