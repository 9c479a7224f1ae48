/*
 * Inflates or wraps the activity_select_group_member layout and keeps typed references to its root
 * LinearLayout and twelve views below it. Both inflate overloads end in bind, which looks up every
 * child once, in a fixed order, before constructing the binding. If any lookup fails, bind throws
 * with the first missing ID and no binding is created, so a returned instance always has all
 * fields set. Callers use the fields afterwards instead of calling findViewById again.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.IndexBar.widget.IndexBar;
import com.valsalio.global.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySelectGroupMemberBinding implements ViewBinding {
  /**
   * The layout's top-level view, handed out by getRoot; every other field is found beneath it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Held as a plain View because no narrower type is needed for it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final LinearLayout indexBarGroup;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final FrameLayout listPage;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final SmartRefreshLayout refreshChatContent;

  @NonNull
  public final RecyclerView rvCreateList;

  @NonNull
  public final TextView tvCancels;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSideBarHint;

  @NonNull
  public final TextView tvTitles;

  /**
   * Stores the given views without checking them; bind is what guarantees the non-null arguments.
   */
  public ActivitySelectGroupMemberBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull IndexBar indexBar, @NonNull LinearLayout indexBarGroup, @NonNull ImageView ivSearch,
      @NonNull FrameLayout listPage, @NonNull LinearLayout llSearch,
      @NonNull SmartRefreshLayout refreshChatContent, @NonNull RecyclerView rvCreateList,
      @NonNull TextView tvCancels, @NonNull TextView tvSearch, @NonNull TextView tvSideBarHint,
      @NonNull TextView tvTitles) {
    this.rootView = rootView;
    this.divider = divider;
    this.indexBar = indexBar;
    this.indexBarGroup = indexBarGroup;
    this.ivSearch = ivSearch;
    this.listPage = listPage;
    this.llSearch = llSearch;
    this.refreshChatContent = refreshChatContent;
    this.rvCreateList = rvCreateList;
    this.tvCancels = tvCancels;
    this.tvSearch = tvSearch;
    this.tvSideBarHint = tvSideBarHint;
    this.tvTitles = tvTitles;
  }

  /**
   * Returns LinearLayout instead of View, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root stays detached and gets no layout params from a container.
   */
  @NonNull
  public static ActivitySelectGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return this layout's root rather than the parent; bind depends on
    // receiving that root.
    View root = inflater.inflate(R.layout.activity_select_group_member, parent, false);
    // Attaching is done by hand; a true flag with a null parent throws NullPointerException on
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectGroupMemberBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // Every break skips the return and reaches the throw, with id holding the ID whose lookup
    // failed.
    missingId: {
      id = R.id.divider;
      // findChildViewById searches below rootView, so an ID on the root itself does not count as
      // found.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.indexBar;
      IndexBar indexBar = ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }

      id = R.id.indexBarGroup;
      LinearLayout indexBarGroup = ViewBindings.findChildViewById(rootView, id);
      if (indexBarGroup == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.list_page;
      FrameLayout listPage = ViewBindings.findChildViewById(rootView, id);
      if (listPage == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.refresh_chatContent;
      SmartRefreshLayout refreshChatContent = ViewBindings.findChildViewById(rootView, id);
      if (refreshChatContent == null) {
        break missingId;
      }

      id = R.id.rv_create_list;
      RecyclerView rvCreateList = ViewBindings.findChildViewById(rootView, id);
      if (rvCreateList == null) {
        break missingId;
      }

      id = R.id.tv_cancels;
      TextView tvCancels = ViewBindings.findChildViewById(rootView, id);
      if (tvCancels == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSideBarHint;
      TextView tvSideBarHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSideBarHint == null) {
        break missingId;
      }

      id = R.id.tv_titles;
      TextView tvTitles = ViewBindings.findChildViewById(rootView, id);
      if (tvTitles == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type throws ClassCastException.
      return new ActivitySelectGroupMemberBinding((LinearLayout) rootView, divider, indexBar,
          indexBarGroup, ivSearch, listPage, llSearch, refreshChatContent, rvCreateList, tvCancels,
          tvSearch, tvSideBarHint, tvTitles);
    }
    // Example: if all lookups through tv_cancels succeed but tv_search is absent, id equals
    // R.id.tv_search, later IDs are never checked, and the message ends with tv_search's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
