/*
 * Binds the activity_archvied_search_list layout, rooted in a LinearLayout, to eleven typed child
 * fields. Both inflate overloads create the tree from that resource and then run bind. bind looks
 * up each child id in a fixed order and builds the binding only when all of them are present. The
 * ids cb_all, list_page, ll_bottom, refresh_chatContent, rv_create_list, topBar and tv_delete are
 * the same ones that ActivityArchviedListBinding looks up.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.round.RoundTextView;
import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityArchviedSearchListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The two ImageView fields that follow are told apart only by their ids, iv_clear and iv_search.
   */
  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final FrameLayout listPage;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llChatSearch;

  @NonNull
  public final SmartRefreshLayout refreshChatContent;

  @NonNull
  public final RecyclerView rvCreateList;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final RoundTextView tvDelete;

  /**
   * bind types this field as EditText. A view of another class under R.id.tv_search would make the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final EditText tvSearch;

  /**
   * Takes twelve views in the order that bind passes them. There are two ImageViews, and three
   * LinearLayouts counting the root, so swapping two arguments of the same type still compiles but
   * puts views in the wrong fields.
   */
  public ActivityArchviedSearchListBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAll,
      @NonNull ImageView ivClear, @NonNull ImageView ivSearch, @NonNull FrameLayout listPage,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llChatSearch,
      @NonNull SmartRefreshLayout refreshChatContent, @NonNull RecyclerView rvCreateList,
      @NonNull TopBarView topBar, @NonNull RoundTextView tvDelete, @NonNull EditText tvSearch) {
    this.rootView = rootView;
    this.cbAll = cbAll;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.listPage = listPage;
    this.llBottom = llBottom;
    this.llChatSearch = llChatSearch;
    this.refreshChatContent = refreshChatContent;
    this.rvCreateList = rvCreateList;
    this.topBar = topBar;
    this.tvDelete = tvDelete;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArchviedSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArchviedSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_archvied_search_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArchviedSearchListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null result, and id keeps that lookup's id. For example, if the
    // first five ids resolve but ll_chat_search does not, id is R.id.ll_chat_search and the
    // remaining five are not searched.
    missingId: {
      id = R.id.cb_all;
      CheckBox cbAll = ViewBindings.findChildViewById(rootView, id);
      if (cbAll == null) {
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

      id = R.id.list_page;
      FrameLayout listPage = ViewBindings.findChildViewById(rootView, id);
      if (listPage == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_chat_search;
      LinearLayout llChatSearch = ViewBindings.findChildViewById(rootView, id);
      if (llChatSearch == null) {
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

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      RoundTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_search;
      EditText tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // Runs only after all eleven children have resolved. The root must be a LinearLayout for the
      // cast.
      return new ActivityArchviedSearchListBinding((LinearLayout) rootView, cbAll, ivClear,
          ivSearch, listPage, llBottom, llChatSearch, refreshChatContent, rvCreateList, topBar,
          tvDelete, tvSearch);
    }
    // Reports the first missing child by its resource name in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
