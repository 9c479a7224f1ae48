/*
 * Gives typed access to the four text views of the dialog_nearby_filter layout and to its rounded
 * root. Both inflate overloads hand the inflated tree to bind. bind resolves the four children in
 * a fixed order and fails on the first one it cannot find. The root has to be a RoundLinearLayout,
 * because bind casts it without checking.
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

public final class DialogNearbyFilterBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnFilterAll;

  @NonNull
  public final AppCompatTextView btnFilterClear;

  @NonNull
  public final AppCompatTextView btnFilterFemale;

  @NonNull
  public final AppCompatTextView btnFilterMale;

  public DialogNearbyFilterBinding(@NonNull RoundLinearLayout rootView,
      @NonNull AppCompatTextView btnFilterAll, @NonNull AppCompatTextView btnFilterClear,
      @NonNull AppCompatTextView btnFilterFemale, @NonNull AppCompatTextView btnFilterMale) {
    this.rootView = rootView;
    this.btnFilterAll = btnFilterAll;
    this.btnFilterClear = btnFilterClear;
    this.btnFilterFemale = btnFilterFemale;
    this.btnFilterMale = btnFilterMale;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNearbyFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNearbyFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. The addView call below
    // does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_nearby_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNearbyFilterBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on failure it holds the id of the child that was not found.
    int id;
    // Every child is required. A break skips the constructor and goes straight to the exception
    // below.
    missingId: {
      id = R.id.btn_filter_all;
      AppCompatTextView btnFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterAll == null) {
        break missingId;
      }

      id = R.id.btn_filter_clear;
      AppCompatTextView btnFilterClear = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterClear == null) {
        break missingId;
      }

      id = R.id.btn_filter_female;
      AppCompatTextView btnFilterFemale = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterFemale == null) {
        break missingId;
      }

      id = R.id.btn_filter_male;
      AppCompatTextView btnFilterMale = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterMale == null) {
        break missingId;
      }

      // Runs only after all four views are found. The cast throws ClassCastException if the root
      // is some other view type.
      return new DialogNearbyFilterBinding((RoundLinearLayout) rootView, btnFilterAll,
          btnFilterClear, btnFilterFemale, btnFilterMale);
    }
    // Reports the failing id by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
