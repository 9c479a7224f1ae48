/*
 * Gives typed access to the views of the dialog_moment_complaint layout, so callers get each view
 * without searching for it again. Both inflate overloads end in bind. bind looks up each required
 * child by id and builds the instance only when all five are found. Otherwise it throws an
 * exception that names the first id it could not find. The layout's root must be a LinearLayout,
 * because bind casts it to one.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.MomentComplaintLinearLayout;

public final class DialogMomentComplaintBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as the custom container class. If the view found under mll_list_container has another
   * type, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MomentComplaintLinearLayout mllListContainer;

  @NonNull
  public final RecyclerView rvComplaintList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vPlaceHolder;

  @NonNull
  public final View vTitleDivider;

  public DialogMomentComplaintBinding(@NonNull LinearLayout rootView,
      @NonNull MomentComplaintLinearLayout mllListContainer,
      @NonNull RecyclerView rvComplaintList, @NonNull TextView tvTitle,
      @NonNull View vPlaceHolder, @NonNull View vTitleDivider) {
    this.rootView = rootView;
    this.mllListContainer = mllListContainer;
    this.rvComplaintList = rvComplaintList;
    this.tvTitle = tvTitle;
    this.vPlaceHolder = vPlaceHolder;
    this.vTitleDivider = vTitleDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMomentComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMomentComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params, then attaches by
    // hand below. A true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_moment_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMomentComplaintBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it names the view that was not found.
    int id;
    // Lookups run in a fixed order and the first null leaves the block. For example, if both
    // rv_complaint_list and tv_title are absent, only rv_complaint_list is reported.
    missingId: {
      id = R.id.mll_list_container;
      MomentComplaintLinearLayout mllListContainer = ViewBindings.findChildViewById(rootView, id);
      if (mllListContainer == null) {
        break missingId;
      }

      id = R.id.rv_complaint_list;
      RecyclerView rvComplaintList = ViewBindings.findChildViewById(rootView, id);
      if (rvComplaintList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_place_holder;
      View vPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (vPlaceHolder == null) {
        break missingId;
      }

      id = R.id.v_title_divider;
      View vTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTitleDivider == null) {
        break missingId;
      }

      // Reached only when all five lookups return a view. The cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new DialogMomentComplaintBinding((LinearLayout) rootView, mllListContainer,
          rvComplaintList, tvTitle, vPlaceHolder, vTitleDivider);
    }
    // Turns the numeric id into its resource name so the message says which view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
