/*
 * Binds the saved group list screen: a top bar, a RecyclerView, and a RelativeLayout no-data page
 * alongside an ImageView and a TextView. inflate builds the view tree and passes it to bind. bind
 * looks up the five child ids in order and either returns a binding holding them all or throws,
 * naming the first one that is absent.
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

public final class ActivitySavedGroupListBinding implements ViewBinding {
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

  /**
   * Only assigns fields and does no lookup here, so whether the views match the layout rests on
   * the caller, which in this class is bind.
   */
  public ActivitySavedGroupListBinding(@NonNull LinearLayout rootView,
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
  public static ActivitySavedGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null; when it is false, a given parent still
   * shapes the root's layout params, but the root stays detached.
   */
  @NonNull
  public static ActivitySavedGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root itself, which is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.activity_saved_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedGroupListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The lookups run in the order below; on the first null, id keeps that view's id and control
    // jumps past the block to the throw.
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

      // The root is cast to LinearLayout only once all five children have been found.
      return new ActivitySavedGroupListBinding((LinearLayout) rootView, ivNoMatchResult,
          noDataPage, rvChatList, topBar, tvNoMatchResult);
    }
    // Reached only through a break, so id is always one of the five ids checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
