/*
 * Binds R.layout.activity_account_delete_confirm to five typed view references under a
 * ConstraintLayout root. The inflate overloads create the layout and pass its root to bind, and
 * bind resolves the five views in a fixed order. The binding is constructed only after every view
 * has been found; otherwise bind throws a NullPointerException naming the first missing ID.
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
import com.valsalio.global.R;

public final class ActivityAccountDeleteConfirmBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvNoticeTip;

  /**
   * Performs no checks of its own; bind is the path that guarantees each view exists.
   */
  public ActivityAccountDeleteConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDelete, @NonNull ProgressBar loading,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvNotice, @NonNull TextView tvNoticeTip) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.loading = loading;
    this.toolbar = toolbar;
    this.tvNotice = tvNotice;
    this.tvNoticeTip = tvNoticeTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout params, the same as passing null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind gets the layout's own root. Attachment, when
    // requested, is a separate addView that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_delete_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDeleteConfirmBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up, so that after a break it names the failed lookup.
    int id;
    missingId: {
      id = R.id.btn_delete;
      // Lookups run in a fixed order, so if both btn_delete and tv_notice are absent, the error
      // names btn_delete.
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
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

      id = R.id.tv_notice_tip;
      TextView tvNoticeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTip == null) {
        break missingId;
      }

      // Reached only when all five views were found.
      return new ActivityAccountDeleteConfirmBinding((ConstraintLayout) rootView, btnDelete,
          loading, toolbar, tvNotice, tvNoticeTip);
    }
    // Produces the resource name of the missing view for the exception message, not its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
