/*
 * Wraps one inflated layout whose root is a LinearLayout and exposes seven of its descendant views
 * as typed final fields. Callers can use an inflate overload, which builds the view tree from the
 * layout resource and passes its root to bind. They can also call bind directly on a tree they
 * already have. bind looks up each required child by id in a fixed order, then either builds the
 * holder or throws a NullPointerException naming the first id it could not find.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Every field is final and assigned only in the constructor, so one instance always points at the
 * same views. The constructor checks nothing; bind is the path that confirms each view exists
 * before an instance is built.
 */
public final class ActivitySelectRecentForwardOldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final NestedScrollView nslContent;

  @NonNull
  public final RecyclerView rvCreateList;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvCancels;

  @NonNull
  public final TextView tvMultipleChoice;

  @NonNull
  public final TextView tvTitle;

  public ActivitySelectRecentForwardOldBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull NestedScrollView nslContent,
      @NonNull RecyclerView rvCreateList, @NonNull SmartRefreshLayout srlRefresh,
      @NonNull TextView tvCancels, @NonNull TextView tvMultipleChoice,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.nslContent = nslContent;
    this.rvCreateList = rvCreateList;
    this.srlRefresh = srlRefresh;
    this.tvCancels = tvCancels;
    this.tvMultipleChoice = tvMultipleChoice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectRecentForwardOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectRecentForwardOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the return value the new root instead of the
    // parent, while a non-null parent still supplies layout params; attaching is then done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_select_recent_forward_old, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectRecentForwardOldBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can be reported by name.
    int id;
    // Each lookup sets id before searching, so a break leaves id at the failing view. For example,
    // if divider is found but nsl_content is not, the block exits with id equal to
    // R.id.nsl_content and the later views are never searched.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.nsl_content;
      NestedScrollView nslContent = ViewBindings.findChildViewById(rootView, id);
      if (nslContent == null) {
        break missingId;
      }

      id = R.id.rv_create_list;
      RecyclerView rvCreateList = ViewBindings.findChildViewById(rootView, id);
      if (rvCreateList == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tv_cancels;
      TextView tvCancels = ViewBindings.findChildViewById(rootView, id);
      if (tvCancels == null) {
        break missingId;
      }

      id = R.id.tv_multiple_choice;
      TextView tvMultipleChoice = ViewBindings.findChildViewById(rootView, id);
      if (tvMultipleChoice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivitySelectRecentForwardOldBinding((LinearLayout) rootView, divider, nslContent,
          rvCreateList, srlRefresh, tvCancels, tvMultipleChoice, tvTitle);
    }
    // getResourceName yields the full package:type/entry name, so the message ends in something
    // like :id/nsl_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
