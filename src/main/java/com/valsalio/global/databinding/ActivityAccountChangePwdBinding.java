/*
 * Gives typed, final references to the views of R.layout.activity_account_change_pwd, so callers
 * can skip repeated findViewById lookups. Both inflate overloads funnel into bind, and a caller
 * that already holds the inflated root can call bind directly. bind looks up all ten child views
 * by resource ID in a fixed order. It constructs the binding only when every lookup succeeds; the
 * first one that fails ends the call with a NullPointerException naming that resource. The fields
 * are set once in the constructor and never change, so a binding keeps pointing at the view tree
 * it was built from.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class ActivityAccountChangePwdBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts whatever view it receives to LinearLayout,
   * so a root of another type fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnChangePwd;

  @NonNull
  public final MaterialButton btnForgetPwd;

  @NonNull
  public final TextInputEditText etNewOk;

  @NonNull
  public final TextInputEditText etNewPd;

  @NonNull
  public final TextInputEditText etOldPd;

  @NonNull
  public final TextInputLayout inputNewPwd;

  @NonNull
  public final TextInputLayout inputOkPwd;

  @NonNull
  public final TextInputLayout inputOldPwd;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvPwd;

  /**
   * Stores the arguments without checking them. Only bind guarantees that each view was actually
   * found, so code calling this constructor directly must pass matching non-null views itself.
   */
  public ActivityAccountChangePwdBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnChangePwd, @NonNull MaterialButton btnForgetPwd,
      @NonNull TextInputEditText etNewOk, @NonNull TextInputEditText etNewPd,
      @NonNull TextInputEditText etOldPd, @NonNull TextInputLayout inputNewPwd,
      @NonNull TextInputLayout inputOkPwd, @NonNull TextInputLayout inputOldPwd,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvPwd) {
    this.rootView = rootView;
    this.btnChangePwd = btnChangePwd;
    this.btnForgetPwd = btnForgetPwd;
    this.etNewOk = etNewOk;
    this.etNewPd = etNewPd;
    this.etOldPd = etOldPd;
    this.inputNewPwd = inputNewPwd;
    this.inputOkPwd = inputOkPwd;
    this.inputOldPwd = inputOldPwd;
    this.toolbar = toolbar;
    this.tvPwd = tvPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type without adding the view. Attaching is done separately below so that bind
    // receives the layout's own root; with attachToRoot true, inflate would return the parent
    // instead.
    View root = inflater.inflate(R.layout.activity_account_change_pwd, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountChangePwdBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after any break, it still holds the ID of the
    // lookup that failed.
    int id;
    missingId: {
      id = R.id.btn_change_pwd;
      // Each lookup searches the views under rootView. Because the order is fixed, when several
      // views are absent the error names the first one in this sequence, starting with
      // btn_change_pwd.
      MaterialButton btnChangePwd = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePwd == null) {
        break missingId;
      }

      id = R.id.btn_forget_pwd;
      MaterialButton btnForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetPwd == null) {
        break missingId;
      }

      id = R.id.et_new_ok;
      TextInputEditText etNewOk = ViewBindings.findChildViewById(rootView, id);
      if (etNewOk == null) {
        break missingId;
      }

      id = R.id.et_new_pd;
      TextInputEditText etNewPd = ViewBindings.findChildViewById(rootView, id);
      if (etNewPd == null) {
        break missingId;
      }

      id = R.id.et_old_pd;
      TextInputEditText etOldPd = ViewBindings.findChildViewById(rootView, id);
      if (etOldPd == null) {
        break missingId;
      }

      id = R.id.input_new_pwd;
      TextInputLayout inputNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (inputNewPwd == null) {
        break missingId;
      }

      id = R.id.input_ok_pwd;
      TextInputLayout inputOkPwd = ViewBindings.findChildViewById(rootView, id);
      if (inputOkPwd == null) {
        break missingId;
      }

      id = R.id.input_old_pwd;
      TextInputLayout inputOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (inputOldPwd == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      TextView tvPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new ActivityAccountChangePwdBinding((LinearLayout) rootView, btnChangePwd,
          btnForgetPwd, etNewOk, etNewPd, etOldPd, inputNewPwd, inputOkPwd, inputOldPwd, toolbar,
          tvPwd);
    }
    // getResourceName turns the integer ID into its package:type/entry form, so the message ends
    // in something like <package>:id/tv_pwd rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
