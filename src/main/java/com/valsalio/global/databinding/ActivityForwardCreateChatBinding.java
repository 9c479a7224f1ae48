/*
 * Holds typed references to the LinearLayout root of activity_forward_create_chat and eight child
 * views, among them a SmartRefreshLayout, a RecyclerView and an IndexBar. Either inflate overload
 * turns the layout into a tree and passes it to bind. bind resolves each child by id in a fixed
 * order, then builds the instance or throws naming the first missing id. The fields are final and
 * hold exactly the views that were found.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityForwardCreateChatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so without a cast only base View methods are reachable. bind accepts
   * whatever view type carries R.id.divider.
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
  public final SmartRefreshLayout refreshChatContent;

  @NonNull
  public final RecyclerView rvCreateList;

  @NonNull
  public final TextView tvCancels;

  @NonNull
  public final TextView tvSideBarHint;

  /**
   * Assigns each argument unchecked. Only bind ensures that none of them is null.
   */
  public ActivityForwardCreateChatBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull IndexBar indexBar, @NonNull LinearLayout indexBarGroup,
      @NonNull FrameLayout listPage, @NonNull SmartRefreshLayout refreshChatContent,
      @NonNull RecyclerView rvCreateList, @NonNull TextView tvCancels,
      @NonNull TextView tvSideBarHint) {
    this.rootView = rootView;
    this.divider = divider;
    this.indexBar = indexBar;
    this.indexBarGroup = indexBarGroup;
    this.listPage = listPage;
    this.refreshChatContent = refreshChatContent;
    this.rvCreateList = rvCreateList;
    this.tvCancels = tvCancels;
    this.tvSideBarHint = tvSideBarHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForwardCreateChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, which is allowed only because attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForwardCreateChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root rather than parent, while parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_forward_create_chat, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForwardCreateChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookup order decides the error. If list_page and rv_create_list are both absent, the break
    // happens at list_page and rv_create_list is never searched. The ids mix camelCase and
    // snake_case, so each R.id reference here has to match the layout's spelling exactly.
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

      id = R.id.tvSideBarHint;
      TextView tvSideBarHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSideBarHint == null) {
        break missingId;
      }

      // The root cast happens only after all eight children are found. A root of another type
      // throws ClassCastException at this point.
      return new ActivityForwardCreateChatBinding((LinearLayout) rootView, divider, indexBar,
          indexBarGroup, listPage, refreshChatContent, rvCreateList, tvCancels, tvSideBarHint);
    }
    // getResourceName returns the package:type/entry form, so a missing tvSideBarHint gives a
    // message ending in <package>:id/tvSideBarHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
