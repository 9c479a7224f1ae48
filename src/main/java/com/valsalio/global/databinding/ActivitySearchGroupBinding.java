/*
 * Binds the activity_search_group layout, rooted at a RelativeLayout, to eight typed child-view
 * fields. Callers either inflate, which creates the tree and then binds it, or call bind on a tree
 * they already have. bind walks a fixed list of IDs, stops at the first one it cannot find and
 * reports it, and otherwise builds the instance in one constructor call. The IDs bt_cancel,
 * cl_search and iv_clear are also used by other layouts, but each lookup searches only beneath the
 * rootView passed in.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivitySearchGroupBinding implements ViewBinding {
  /**
   * The exact view handed to bind, cast to RelativeLayout; getRoot exposes it unchanged.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final LinearLayout clSearch;

  @NonNull
  public final EditText etSearchText;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView rvSearchList;

  @NonNull
  public final TextView tvEmptyLabel;

  /**
   * Assigns the views as given, with no checks; bind is the path that guarantees none of them is
   * null.
   */
  public ActivitySearchGroupBinding(@NonNull RelativeLayout rootView, @NonNull TextView btCancel,
      @NonNull LinearLayout clSearch, @NonNull EditText etSearchText, @NonNull ImageView ivClear,
      @NonNull ImageView ivSearch, @NonNull LinearLayout llTop,
      @NonNull RecyclerView rvSearchList, @NonNull TextView tvEmptyLabel) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.clSearch = clSearch;
    this.etSearchText = etSearchText;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.llTop = llTop;
    this.rvSearchList = rvSearchList;
    this.tvEmptyLabel = tvEmptyLabel;
  }

  /**
   * Narrowed to RelativeLayout, which lets callers use RelativeLayout methods on the root without
   * casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so no parent-specific
    // LayoutParams are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout root; a parent,
    // when given, still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_search_group, parent, false);
    if (attachToParent) {
      // parent is dereferenced only on this branch, so a non-null parent is required whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchGroupBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // Leaving this block by break means a lookup returned null, and id still holds that lookup's
    // ID, because each assignment precedes its lookup.
    missingId: {
      id = R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.cl_search;
      LinearLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.et_search_text;
      EditText etSearchText = ViewBindings.findChildViewById(rootView, id);
      if (etSearchText == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rv_search_list;
      RecyclerView rvSearchList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchList == null) {
        break missingId;
      }

      id = R.id.tv_empty_label;
      TextView tvEmptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyLabel == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast needs the inflated top element to be
      // a RelativeLayout.
      return new ActivitySearchGroupBinding((RelativeLayout) rootView, btCancel, clSearch,
          etSearchText, ivClear, ivSearch, llTop, rvSearchList, tvEmptyLabel);
    }
    // For example, if tv_empty_label is the only view missing, it is checked last, so id is
    // R.id.tv_empty_label and the message names package:id/tv_empty_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
