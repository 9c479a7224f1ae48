/*
 * Holds final, typed references to the views in R.layout.activity_account_delete, rooted in a
 * ConstraintLayout. The two inflate overloads create the layout and pass its root to bind; bind
 * can also be called on a root that was inflated elsewhere. bind resolves ten child views one
 * after another and constructs the binding only after all of them have been found. If any lookup
 * returns null, the block is abandoned and a NullPointerException reports that view's resource
 * name, so a partially filled binding can never be returned.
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

public final class ActivityAccountDeleteBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout, so passing a root of another
   * type throws ClassCastException before the constructor runs.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDeleteConfirm;

  @NonNull
  public final MaterialButton btnSendVerification;

  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final TextInputLayout inputVerification;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvNoticeTip1;

  @NonNull
  public final TextView tvNoticeTip2;

  @NonNull
  public final TextView tvVerification;

  /**
   * Assigns the fields without validation. Going through bind is what ensures every argument is a
   * view that was found in the layout.
   */
  public ActivityAccountDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDeleteConfirm, @NonNull MaterialButton btnSendVerification,
      @NonNull TextInputEditText etCode, @NonNull TextInputLayout inputVerification,
      @NonNull ProgressBar loading, @NonNull MaterialToolbar toolbar, @NonNull TextView tvNotice,
      @NonNull TextView tvNoticeTip1, @NonNull TextView tvNoticeTip2,
      @NonNull TextView tvVerification) {
    this.rootView = rootView;
    this.btnDeleteConfirm = btnDeleteConfirm;
    this.btnSendVerification = btnSendVerification;
    this.etCode = etCode;
    this.inputVerification = inputVerification;
    this.loading = loading;
    this.toolbar = toolbar;
    this.tvNotice = tvNotice;
    this.tvNoticeTip1 = tvNoticeTip1;
    this.tvNoticeTip2 = tvNoticeTip2;
    this.tvVerification = tvVerification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false). The result is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create the right layout params; attachToRoot
    // stays false so the returned view is this layout's root and not the parent.
    View root = inflater.inflate(R.layout.activity_account_delete, parent, false);
    if (attachToParent) {
      // Runs only when the caller asks for attachment, and it needs a non-null parent at that
      // point.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDeleteBinding bind(@NonNull View rootView) {
    // Written before each lookup so that, after a break, it identifies exactly which view was
    // missing.
    int id;
    missingId: {
      id = R.id.btn_delete_confirm;
      // findChildViewById infers the type from the assignment target. A view with this ID that is
      // not a MaterialButton therefore fails with ClassCastException instead of being reported as
      // missing.
      MaterialButton btnDeleteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteConfirm == null) {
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

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_notice_tip1;
      TextView tvNoticeTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTip1 == null) {
        break missingId;
      }

      id = R.id.tv_notice_tip2;
      TextView tvNoticeTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTip2 == null) {
        break missingId;
      }

      id = R.id.tv_verification;
      TextView tvVerification = ViewBindings.findChildViewById(rootView, id);
      if (tvVerification == null) {
        break missingId;
      }

      // Only reachable when none of the ten lookups broke out of the block.
      return new ActivityAccountDeleteBinding((ConstraintLayout) rootView, btnDeleteConfirm,
          btnSendVerification, etCode, inputVerification, loading, toolbar, tvNotice, tvNoticeTip1,
          tvNoticeTip2, tvVerification);
    }
    // Converts the failed ID into its resource name, e.g. <package>:id/tv_verification if only the
    // last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
