/*
 * Holds typed references to the eleven views in R.layout.activity_account_email_change, rooted in
 * a ConstraintLayout. Callers reach bind either directly with an existing root or through one of
 * the two inflate overloads. bind resolves each view by ID in a fixed order and constructs the
 * binding only after all eleven have been found. If any lookup fails, bind throws a
 * NullPointerException naming the missing resource, and no partial binding is produced.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valsalio.global.R;

public final class ActivityAccountEmailChangeBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnEmailChange;

  @NonNull
  public final MaterialButton btnSuccess;

  /**
   * Group is a ConstraintLayout helper whose visibility is applied to the views it references, so
   * changing the visibility of this group or of groupStart shows or hides a whole set of views at
   * once.
   */
  @NonNull
  public final Group groupEnd;

  @NonNull
  public final Group groupStart;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailStr;

  @NonNull
  public final TextView tvEmailTip;

  @NonNull
  public final TextView tvSuccess;

  @NonNull
  public final TextView tvTip;

  /**
   * Stores the views without checking them; only bind guarantees that each one exists in the
   * layout.
   */
  public ActivityAccountEmailChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnEmailChange, @NonNull MaterialButton btnSuccess,
      @NonNull Group groupEnd, @NonNull Group groupStart, @NonNull ImageView ivSuccess,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvEmail, @NonNull TextView tvEmailStr,
      @NonNull TextView tvEmailTip, @NonNull TextView tvSuccess, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnEmailChange = btnEmailChange;
    this.btnSuccess = btnSuccess;
    this.groupEnd = groupEnd;
    this.groupStart = groupStart;
    this.ivSuccess = ivSuccess;
    this.toolbar = toolbar;
    this.tvEmail = tvEmail;
    this.tvEmailStr = tvEmailStr;
    this.tvEmailTip = tvEmailTip;
    this.tvSuccess = tvSuccess;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountEmailChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountEmailChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params. Keeping attachToRoot false makes inflate return this
    // layout's root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.activity_account_email_change, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountEmailChangeBinding bind(@NonNull View rootView) {
    // Records the ID of each lookup as it runs, so that on a break it names the first view that
    // was not found.
    int id;
    missingId: {
      id = R.id.btn_email_change;
      MaterialButton btnEmailChange = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailChange == null) {
        break missingId;
      }

      id = R.id.btn_success;
      MaterialButton btnSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btnSuccess == null) {
        break missingId;
      }

      id = R.id.group_end;
      // Groups are views too, so they are found by the same lookup as the visible widgets, and a
      // missing group aborts binding just like a missing widget.
      Group groupEnd = ViewBindings.findChildViewById(rootView, id);
      if (groupEnd == null) {
        break missingId;
      }

      id = R.id.group_start;
      Group groupStart = ViewBindings.findChildViewById(rootView, id);
      if (groupStart == null) {
        break missingId;
      }

      id = R.id.iv_success;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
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

      id = R.id.tv_email_str;
      TextView tvEmailStr = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailStr == null) {
        break missingId;
      }

      id = R.id.tv_email_tip;
      TextView tvEmailTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTip == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only once all eleven views were resolved.
      return new ActivityAccountEmailChangeBinding((ConstraintLayout) rootView, btnEmailChange,
          btnSuccess, groupEnd, groupStart, ivSuccess, toolbar, tvEmail, tvEmailStr, tvEmailTip,
          tvSuccess, tvTip);
    }
    // The message uses the resource name of the failed ID, such as <package>:id/tv_tip, instead of
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
