/*
 * Holds direct references to the views of the activity_comprehensive_search_subdivide layout,
 * whose root is a RelativeLayout. Callers either inflate the layout, which always ends in bind, or
 * call bind on a view tree they already have. bind looks up each required child by id, stops at
 * the first one missing and throws, and otherwise passes every found view to the constructor. The
 * fields are final, so a binding keeps pointing at the tree it was built from even if views are
 * later swapped out.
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
import com.valsalio.global.widget.SearchNoResultView;

public final class ActivityComprehensiveSearchSubdivideBinding implements ViewBinding {
  /**
   * Same object as rootLayout: bind fills both from the root it was given.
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
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Never looked up by id; bind casts the root itself into this field, so it can never cause the
   * missing-view error.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView recordHead;

  @NonNull
  public final RecyclerView rvSearchList;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvNetHint;

  @NonNull
  public final SearchNoResultView tvNoMatchResult;

  /**
   * Assigns the references as passed, without lookups or null checks; bind is the path that
   * ensures each one was actually found in the tree.
   */
  public ActivityComprehensiveSearchSubdivideBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btCancel, @NonNull LinearLayout clSearch, @NonNull EditText etSearchText,
      @NonNull ImageView ivBack, @NonNull ImageView ivClear, @NonNull ImageView ivSearch,
      @NonNull RelativeLayout rootLayout, @NonNull TextView recordHead,
      @NonNull RecyclerView rvSearchList, @NonNull LinearLayout topBar,
      @NonNull TextView tvNetHint, @NonNull SearchNoResultView tvNoMatchResult) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.clSearch = clSearch;
    this.etSearchText = etSearchText;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.rootLayout = rootLayout;
    this.recordHead = recordHead;
    this.rvSearchList = rvSearchList;
    this.topBar = topBar;
    this.tvNetHint = tvNetHint;
    this.tvNoMatchResult = tvNoMatchResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComprehensiveSearchSubdivideBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must add
    // getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComprehensiveSearchSubdivideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params suited to it, while false keeps the
    // returned view the layout root; with true the inflater would return the parent, which bind
    // would then search and cast instead.
    View root = inflater.inflate(R.layout.activity_comprehensive_search_subdivide, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComprehensiveSearchSubdivideBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a failed lookup breaks out, the
    // throw below names exactly that view.
    int id;
    // Each break skips the return and lands on the throw; reaching the return means all eleven
    // lookups succeeded.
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

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      // Cast before the remaining lookups, so a root that is not a RelativeLayout fails here with
      // ClassCastException rather than with the missing-view message.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.recordHead;
      TextView recordHead = ViewBindings.findChildViewById(rootView, id);
      if (recordHead == null) {
        break missingId;
      }

      id = R.id.rv_search_list;
      RecyclerView rvSearchList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchList == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_net_hint;
      TextView tvNetHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNetHint == null) {
        break missingId;
      }

      id = R.id.tv_no_match_result;
      SearchNoResultView tvNoMatchResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMatchResult == null) {
        break missingId;
      }

      return new ActivityComprehensiveSearchSubdivideBinding((RelativeLayout) rootView, btCancel,
          clSearch, etSearchText, ivBack, ivClear, ivSearch, rootLayout, recordHead, rvSearchList,
          topBar, tvNetHint, tvNoMatchResult);
    }
    // Example: if iv_clear is absent, id still equals R.id.iv_clear, and the exception message
    // ends with that id's resource name as Resources reports it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
