/*
 * Binds the country picker dialog layout: a root FrameLayout with an index bar, a back button
 * container, a list, a top bar, a side-bar hint text and a title. inflate loads the layout and
 * hands the root to bind, which resolves the six children in a fixed order and throws naming the
 * first missing one. The layout field and rootView refer to the same root.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.IndexBar.widget.IndexBar;
import com.valsalio.global.R;

public final class CpDialogCountryPickerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout layout;

  /**
   * IndexBar is the framework's own widget, so the element with ID indexBar must be of that class
   * or the cast on the lookup's result fails.
   */
  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final FrameLayout ivBack;

  /**
   * Looked up under the ID rv, not under a name matching the field.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView tvSideBarHint;

  @NonNull
  public final TextView tvTitle;

  public CpDialogCountryPickerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout,
      @NonNull IndexBar indexBar, @NonNull FrameLayout ivBack, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout topBar, @NonNull TextView tvSideBarHint,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.indexBar = indexBar;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
    this.tvSideBarHint = tvSideBarHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpDialogCountryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpDialogCountryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout parameters but not attached, so the root itself
    // reaches bind. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.cp_dialog_country_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpDialogCountryPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of another type fails with ClassCastException before any child
      // is searched.
      FrameLayout layout = (FrameLayout) rootView;
      id = R.id.indexBar;
      IndexBar indexBar = ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      FrameLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvSideBarHint;
      TextView tvSideBarHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSideBarHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CpDialogCountryPickerBinding((FrameLayout) rootView, layout, indexBar, ivBack,
          recyclerView, topBar, tvSideBarHint, tvTitle);
    }
    // id holds the last lookup attempted, e.g. R.id.top_bar when indexBar, iv_back and rv were
    // found but the top bar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
