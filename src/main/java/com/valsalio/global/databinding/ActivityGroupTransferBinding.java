/*
 * Gives typed access to the views of the activity_group_transfer layout: a list page with a
 * RecyclerView, an index bar group, a title, a cancel text and a side-bar hint. Either inflate
 * overload creates the tree and passes it to bind. bind checks all eight children in a fixed order
 * and only then builds the binding, so a returned object never holds a null view.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.IndexBar.widget.IndexBar;
import com.valsalio.global.R;

public final class ActivityGroupTransferBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as a plain View, so whatever widget carries the divider id is accepted without a
   * cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final LinearLayout indexBarGroup;

  @NonNull
  public final FrameLayout listPage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView sideBarHint;

  /**
   * Stores its arguments without checking them; only the path through bind guarantees that each
   * one is non-null.
   */
  public ActivityGroupTransferBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull IndexBar indexBar, @NonNull LinearLayout indexBarGroup,
      @NonNull FrameLayout listPage, @NonNull RecyclerView recyclerView, @NonNull TextView title,
      @NonNull TextView cancelText, @NonNull TextView sideBarHint) {
    this.rootView = rootView;
    this.divider = divider;
    this.indexBar = indexBar;
    this.indexBarGroup = indexBarGroup;
    this.listPage = listPage;
    this.recyclerView = recyclerView;
    this.title = title;
    this.cancelText = cancelText;
    this.sideBarHint = sideBarHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the root take layout params from the
    // container without being added twice when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupTransferBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends early at the first null, leaving that view's id in id. For example,
    // with divider, indexBar, indexBarGroup, list_page and rv present but title absent, five
    // lookups succeed, the sixth breaks out, and tv_cancels and tvSideBarHint are never looked up.
    missingId: {
      id = R.id.divider;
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

      id = R.id.list_page;
      FrameLayout listPage = ViewBindings.findChildViewById(rootView, id);
      if (listPage == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancels;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvSideBarHint;
      TextView sideBarHint = ViewBindings.findChildViewById(rootView, id);
      if (sideBarHint == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast to LinearLayout throws
      // ClassCastException if the root has another type.
      return new ActivityGroupTransferBinding((LinearLayout) rootView, divider, indexBar,
          indexBarGroup, listPage, recyclerView, title, cancelText, sideBarHint);
    }
    // Turns the numeric id into its readable resource name for the message; only the first missing
    // id is ever named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
