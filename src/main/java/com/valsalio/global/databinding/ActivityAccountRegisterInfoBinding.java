/*
 * Holds typed references to the views of the activity_account_register_info layout: the root
 * LinearLayout plus 18 named children. inflate builds the view tree and passes its root to bind,
 * or a caller can pass an already inflated view to bind directly. bind looks up every child by id
 * in a fixed order and builds the object only when all lookups succeed; the first id with no
 * matching view ends binding with a NullPointerException that names it. All fields are final and
 * set once, so an instance describes one inflated tree and is never rebound.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalio.global.R;

public final class ActivityAccountRegisterInfoBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind fills it by casting the view it receives, so the
   * layout's root must be a LinearLayout; getRoot hands back this same reference.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final MaterialButton btnRegister;

  @NonNull
  public final RadioButton btnSexFemale;

  @NonNull
  public final RadioButton btnSexMale;

  @NonNull
  public final TextInputEditText etConfirm;

  @NonNull
  public final TextInputEditText etNick;

  @NonNull
  public final TextInputEditText etPwd;

  @NonNull
  public final TextInputLayout inputConfirm;

  @NonNull
  public final TextInputLayout inputPwd;

  @NonNull
  public final TextInputLayout layoutNick;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RadioGroup radioSex;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvPasswordOk;

  @NonNull
  public final TextView tvPasswordSet;

  @NonNull
  public final TextView tvProtocol;

  /**
   * Stores the references exactly as given and checks none of them. The non-null guarantee on the
   * fields comes from bind, which calls this constructor only after all 18 child lookups have
   * returned a view.
   */
  public ActivityAccountRegisterInfoBinding(@NonNull LinearLayout root,
      @NonNull TextView btnLogin, @NonNull MaterialButton btnRegister,
      @NonNull RadioButton btnSexFemale, @NonNull RadioButton btnSexMale,
      @NonNull TextInputEditText etConfirm, @NonNull TextInputEditText etNick,
      @NonNull TextInputEditText etPwd, @NonNull TextInputLayout inputConfirm,
      @NonNull TextInputLayout inputPwd, @NonNull TextInputLayout layoutNick,
      @NonNull ProgressBar loading, @NonNull RadioGroup radioSex,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvGender, @NonNull TextView tvNick,
      @NonNull TextView tvPasswordOk, @NonNull TextView tvPasswordSet,
      @NonNull TextView tvProtocol) {
    this.root = root;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.btnSexFemale = btnSexFemale;
    this.btnSexMale = btnSexMale;
    this.etConfirm = etConfirm;
    this.etNick = etNick;
    this.etPwd = etPwd;
    this.inputConfirm = inputConfirm;
    this.inputPwd = inputPwd;
    this.layoutNick = layoutNick;
    this.loading = loading;
    this.radioSex = radioSex;
    this.toolbar = toolbar;
    this.tvGender = tvGender;
    this.tvNick = tvNick;
    this.tvPasswordOk = tvPasswordOk;
    this.tvPasswordSet = tvPasswordSet;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the reference held since construction, so repeated calls give the same view and
    // never a fresh inflation.
    return root;
  }

  @NonNull
  public static ActivityAccountRegisterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountRegisterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters that suit it, while
    // attaching is done separately below. With attachToParent true the parent must not be null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_account_register_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the root is already inside the
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityAccountRegisterInfoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out while id still holds the id that failed. Only a
    // complete set of views reaches the return, which skips the error code after the block.
    missingId: {
      // Lookups stop at the first miss, so only one id is reported even when several are absent.
      // If btn_register and tv_protocol were both missing, the message would name btn_register.
      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_register;
      MaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_sex_female;
      RadioButton btnSexFemale = ViewBindings.findChildViewById(rootView, id);
      if (btnSexFemale == null) {
        break missingId;
      }

      id = R.id.btn_sex_male;
      RadioButton btnSexMale = ViewBindings.findChildViewById(rootView, id);
      if (btnSexMale == null) {
        break missingId;
      }

      id = R.id.et_confirm;
      TextInputEditText etConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etConfirm == null) {
        break missingId;
      }

      id = R.id.et_nick;
      TextInputEditText etNick = ViewBindings.findChildViewById(rootView, id);
      if (etNick == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      TextInputEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.input_confirm;
      TextInputLayout inputConfirm = ViewBindings.findChildViewById(rootView, id);
      if (inputConfirm == null) {
        break missingId;
      }

      id = R.id.input_pwd;
      TextInputLayout inputPwd = ViewBindings.findChildViewById(rootView, id);
      if (inputPwd == null) {
        break missingId;
      }

      id = R.id.layout_nick;
      TextInputLayout layoutNick = ViewBindings.findChildViewById(rootView, id);
      if (layoutNick == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.radio_sex;
      RadioGroup radioSex = ViewBindings.findChildViewById(rootView, id);
      if (radioSex == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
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

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      // If the view given to bind is not a LinearLayout, this cast throws a ClassCastException
      // rather than the missing-id error.
      return new ActivityAccountRegisterInfoBinding((LinearLayout) rootView, btnLogin, btnRegister,
          btnSexFemale, btnSexMale, etConfirm, etNick, etPwd, inputConfirm, inputPwd, layoutNick,
          loading, radioSex, toolbar, tvGender, tvNick, tvPasswordOk, tvPasswordSet, tvProtocol);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, for example one ending in id/btn_login when the first lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
