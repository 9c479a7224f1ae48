/*
 * Inflates or wraps the activity_search_saved_group_chat layout and keeps typed references to its
 * root LinearLayout and ten descendant views. Both inflate overloads end in bind, which resolves
 * every child by ID once, so callers read fields instead of repeating view lookups. Construction
 * either yields a binding with all fields set or throws before any instance exists, so there is
 * never a partly filled binding.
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

public final class ActivitySearchSavedGroupChatBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; every other field is a view found beneath
   * it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final LinearLayout clSearch;

  @NonNull
  public final EditText etSearchText;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivNoMatchResult;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout noDataPage;

  @NonNull
  public final RecyclerView rvSearchList;

  @NonNull
  public final TextView tvNoMatchResult;

  /**
   * Stores the views exactly as given and checks none of them itself; bind is the path that
   * guarantees the non-null arguments.
   */
  public ActivitySearchSavedGroupChatBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btCancel, @NonNull LinearLayout clSearch, @NonNull EditText etSearchText,
      @NonNull ImageView ivClear, @NonNull ImageView ivNoMatchResult, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llTop, @NonNull RelativeLayout noDataPage,
      @NonNull RecyclerView rvSearchList, @NonNull TextView tvNoMatchResult) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.clSearch = clSearch;
    this.etSearchText = etSearchText;
    this.ivClear = ivClear;
    this.ivNoMatchResult = ivNoMatchResult;
    this.ivSearch = ivSearch;
    this.llTop = llTop;
    this.noDataPage = noDataPage;
    this.rvSearchList = rvSearchList;
    this.tvNoMatchResult = tvNoMatchResult;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static ActivitySearchSavedGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchSavedGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here makes the inflater return the layout's own root rather than the parent, which is
    // what bind must receive; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_search_saved_group_chat, parent, false);
    // Attaching happens by hand afterwards; a true flag with a null parent fails on addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchSavedGroupChatBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // Each break skips the return below and lands on the throw, with id still holding the ID whose
    // lookup just failed.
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

      id = R.id.iv_no_match_result;
      ImageView ivNoMatchResult = ViewBindings.findChildViewById(rootView, id);
      if (ivNoMatchResult == null) {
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

      id = R.id.no_data_page;
      RelativeLayout noDataPage = ViewBindings.findChildViewById(rootView, id);
      if (noDataPage == null) {
        break missingId;
      }

      id = R.id.rv_search_list;
      RecyclerView rvSearchList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchList == null) {
        break missingId;
      }

      id = R.id.tv_no_match_result;
      TextView tvNoMatchResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMatchResult == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySearchSavedGroupChatBinding((LinearLayout) rootView, btCancel, clSearch,
          etSearchText, ivClear, ivNoMatchResult, ivSearch, llTop, noDataPage, rvSearchList,
          tvNoMatchResult);
    }
    // Example: if every view up to iv_no_match_result is found but iv_search is absent, id equals
    // R.id.iv_search and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
