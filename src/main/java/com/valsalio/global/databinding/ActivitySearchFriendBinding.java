/*
 * Wraps the activity_search_friend layout so callers reach its root and thirteen child views
 * through typed final fields instead of repeated lookups. The static inflate overloads build the
 * view tree and pass it to bind, which finds each required child by ID and hands them all to the
 * public constructor. Every field is final and set once, so an instance stays tied to the single
 * tree it was bound to. When a child is absent, binding stops with an exception naming that ID, so
 * bind never returns an instance with unset views.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public final class ActivitySearchFriendBinding implements ViewBinding {
  /**
   * The layout's top-level view: bind casts the view it receives to ConstraintLayout and stores
   * that same object here, and getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llNotSearch;

  @NonNull
  public final LinearLayout llSearchBtn;

  @NonNull
  public final ImageView rivAvatar;

  @NonNull
  public final RecyclerView rvChatList;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotTitle;

  @NonNull
  public final TextView tvNotUser;

  @NonNull
  public final TextView tvShowSearch;

  public ActivitySearchFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clSearch, @NonNull EditText etSearch, @NonNull ImageView ivClear,
      @NonNull ImageView ivLogo, @NonNull LinearLayout llNotSearch,
      @NonNull LinearLayout llSearchBtn, @NonNull ImageView rivAvatar,
      @NonNull RecyclerView rvChatList, @NonNull TopBarView topBar, @NonNull TextView tvName,
      @NonNull TextView tvNotTitle, @NonNull TextView tvNotUser, @NonNull TextView tvShowSearch) {
    this.rootView = rootView;
    this.clSearch = clSearch;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivLogo = ivLogo;
    this.llNotSearch = llNotSearch;
    this.llSearchBtn = llSearchBtn;
    this.rivAvatar = rivAvatar;
    this.rvChatList = rvChatList;
    this.topBar = topBar;
    this.tvName = tvName;
    this.tvNotTitle = tvNotTitle;
    this.tvNotUser = tvNotUser;
    this.tvShowSearch = tvShowSearch;
  }

  /**
   * Satisfies ViewBinding with the return type narrowed to ConstraintLayout, so callers can use
   * layout-specific methods on the root without casting it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; with a null parent the inflater does not turn the
   * root's XML layout_* attributes into LayoutParams.
   */
  @NonNull
  public static ActivitySearchFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build LayoutParams that suit
    // the parent. Attaching separately below means the returned root is always the layout's own
    // top view; with attachToRoot true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_search_friend, parent, false);
    if (attachToParent) {
      // parent is used only when attachToParent is true, so a caller asking to attach must supply
      // a non-null parent, while a null parent is acceptable otherwise.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFriendBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this labeled block and skips the constructor call. Because id
    // is assigned before each lookup, it always holds the ID that just failed when control reaches
    // the error path.
    missingId: {
      id = R.id.cl_search;
      LinearLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_not_search;
      LinearLayout llNotSearch = ViewBindings.findChildViewById(rootView, id);
      if (llNotSearch == null) {
        break missingId;
      }

      id = R.id.ll_search_btn;
      LinearLayout llSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (llSearchBtn == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      ImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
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

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_not_title;
      TextView tvNotTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotTitle == null) {
        break missingId;
      }

      id = R.id.tv_not_user;
      TextView tvNotUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNotUser == null) {
        break missingId;
      }

      id = R.id.tv_show_search;
      TextView tvShowSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvShowSearch == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast assumes the layout's top element
      // is a ConstraintLayout and would throw ClassCastException if it were not.
      return new ActivitySearchFriendBinding((ConstraintLayout) rootView, clSearch, etSearch,
          ivClear, ivLogo, llNotSearch, llSearchBtn, rivAvatar, rvChatList, topBar, tvName,
          tvNotTitle, tvNotUser, tvShowSearch);
    }
    // Converts the numeric ID back into its resource name. For example, if tv_name is absent but
    // every earlier view is present, id equals R.id.tv_name and the message ends with a name of
    // the form package:id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
