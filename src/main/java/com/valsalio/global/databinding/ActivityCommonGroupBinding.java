/*
 * Binds the views of the activity_common_group layout to typed final fields: a chat list, a top
 * bar, and a no-data page with an image and a text. The inflate overloads create the view tree
 * from the layout and hand its root to bind. bind checks five required children in a fixed order.
 * If all five are present it returns a binding; otherwise it throws a NullPointerException naming
 * the first missing ID.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public final class ActivityCommonGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivNoMatchResult;

  @NonNull
  public final RelativeLayout noDataPage;

  @NonNull
  public final RecyclerView rvChatList;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView tvNoMatchResult;

  public ActivityCommonGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNoMatchResult, @NonNull RelativeLayout noDataPage,
      @NonNull RecyclerView rvChatList, @NonNull TopBarView topBar,
      @NonNull TextView tvNoMatchResult) {
    this.rootView = rootView;
    this.ivNoMatchResult = ivNoMatchResult;
    this.noDataPage = noDataPage;
    this.rvChatList = rvChatList;
    this.topBar = topBar;
    this.tvNoMatchResult = tvNoMatchResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout parameters from a parent.
    // Placing it in a hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false at inflation and is done afterwards by addView, so the view tree
    // is complete before it joins the parent.
    View root = inflater.inflate(R.layout.activity_common_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonGroupBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks decides which ID is reported when several are missing. If both
    // iv_no_match_result and tv_no_match_result are absent, the first break runs while id is still
    // iv_no_match_result, so only that ID is named.
    missingId: {
      id = R.id.iv_no_match_result;
      ImageView ivNoMatchResult = ViewBindings.findChildViewById(rootView, id);
      if (ivNoMatchResult == null) {
        break missingId;
      }

      id = R.id.no_data_page;
      RelativeLayout noDataPage = ViewBindings.findChildViewById(rootView, id);
      if (noDataPage == null) {
        break missingId;
      }

      id = R.id.rv_chatList;
      RecyclerView rvChatList = ViewBindings.findChildViewById(rootView, id);
      if (rvChatList == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_no_match_result;
      TextView tvNoMatchResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMatchResult == null) {
        break missingId;
      }

      // Reached only after all five lookups have returned non-null views. The cast throws
      // ClassCastException if the root passed in is not a LinearLayout.
      return new ActivityCommonGroupBinding((LinearLayout) rootView, ivNoMatchResult, noDataPage,
          rvChatList, topBar, tvNoMatchResult);
    }
    // getResourceName turns the int ID into a readable name of the form package:id/no_data_page.
    // That name is appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
