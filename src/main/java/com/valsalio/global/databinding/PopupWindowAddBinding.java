/*
 * Binds the add popup: a RoundLinearLayout root holding four AppCompatTextView items for add,
 * group, private and scan. Both inflate overloads end in bind, which casts the root and then looks
 * up the four texts in order. It either returns a binding with all of them or throws naming the
 * first missing id.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.global.R;

public final class PopupWindowAddBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills it from the root itself, not from a
   * child lookup.
   */
  @NonNull
  public final RoundLinearLayout layout;

  @NonNull
  public final AppCompatTextView tvAdd;

  @NonNull
  public final AppCompatTextView tvGroup;

  @NonNull
  public final AppCompatTextView tvPrivate;

  @NonNull
  public final AppCompatTextView tvScan;

  public PopupWindowAddBinding(@NonNull RoundLinearLayout rootView,
      @NonNull RoundLinearLayout layout, @NonNull AppCompatTextView tvAdd,
      @NonNull AppCompatTextView tvGroup, @NonNull AppCompatTextView tvPrivate,
      @NonNull AppCompatTextView tvScan) {
    this.rootView = rootView;
    this.layout = layout;
    this.tvAdd = tvAdd;
    this.tvGroup = tvGroup;
    this.tvPrivate = tvPrivate;
    this.tvScan = tvScan;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards only if asked; that path calls addView on
    // parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.popup_window_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root of another type throws ClassCastException
      // before any missing-id check can run. It can never trigger the break.
      RoundLinearLayout layout = (RoundLinearLayout) rootView;

      // Each lookup first records its id. For example, if tv_add is found but tv_group is not, the
      // break leaves id at tv_group and the exception names it.
      id = R.id.tv_add;
      AppCompatTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_group;
      AppCompatTextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_private;
      AppCompatTextView tvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivate == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      AppCompatTextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      // rootView is cast a second time here, so rootView and layout end up as the same
      // RoundLinearLayout.
      return new PopupWindowAddBinding((RoundLinearLayout) rootView, layout, tvAdd, tvGroup,
          tvPrivate, tvScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
