/*
 * Binds the active_group_member layout: a LinearLayout root holding an ImageView, a LinearLayout,
 * a RecyclerView, a TopBarView and a TextView. Both inflate paths build the view tree and hand it
 * to bind. bind looks each child up by id in a fixed order and returns the binding when all five
 * exist, or throws naming the missing one.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public final class ActiveGroupMemberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rvGroupMember;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView tvSearch;

  public ActiveGroupMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llSearch, @NonNull RecyclerView rvGroupMember,
      @NonNull TopBarView topBar, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.llSearch = llSearch;
    this.rvGroupMember = rvGroupMember;
    this.topBar = topBar;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's XML layout attributes yield no LayoutParams and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams during inflation, and addView attaches the view only when
    // asked; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.active_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveGroupMemberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups go iv_search, ll_search, rv_group_member, topBar, tv_search, and the first failure
    // stops the rest. For example, if both ll_search and tv_search are missing, only ll_search is
    // reported.
    missingId: {
      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv_group_member;
      RecyclerView rvGroupMember = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupMember == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ActiveGroupMemberBinding((LinearLayout) rootView, ivSearch, llSearch, rvGroupMember,
          topBar, tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception surfaces where inflate or bind was called, so a layout without one
    // of these ids fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
