/*
 * Wraps the views of the activity_invite_by_sms layout: a search box with clear and search icons,
 * a refreshable RecyclerView with an index bar and side-bar hint, a bottom area with a next button
 * and a top bar. Callers inflate the layout with one of the inflate overloads or pass an existing
 * tree to bind. bind resolves all thirteen children before anything is constructed, so a missing
 * view stops binding with an exception instead of leaving a null field. The binding keeps no other
 * state.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityInviteBySmsBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; callers usually set this as the content view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button nextButton;

  /**
   * Typed as RoundLinearLayout although its id is cl_search, so bind fails with ClassCastException
   * rather than the missing-view error if the widget under that id is of another type.
   */
  @NonNull
  public final RoundLinearLayout searchContainer;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final LinearLayout indexBarGroup;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final FrameLayout listPage;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Bound from the refresh_chatContent id; the name of the id and the name of the field differ, so
   * searching the layout requires the id.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView createList;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView sideBarHint;

  /**
   * Fields are assigned in the same order as the parameters, which matches the order in which bind
   * looks the views up.
   */
  public ActivityInviteBySmsBinding(@NonNull LinearLayout rootView, @NonNull Button nextButton,
      @NonNull RoundLinearLayout searchContainer, @NonNull EditText searchEdit,
      @NonNull IndexBar indexBar, @NonNull LinearLayout indexBarGroup,
      @NonNull ImageView clearIcon, @NonNull ImageView searchIcon, @NonNull FrameLayout listPage,
      @NonNull LinearLayout bottomLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView createList, @NonNull TopBarView topBar,
      @NonNull TextView sideBarHint) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.searchContainer = searchContainer;
    this.searchEdit = searchEdit;
    this.indexBar = indexBar;
    this.indexBarGroup = indexBarGroup;
    this.clearIcon = clearIcon;
    this.searchIcon = searchIcon;
    this.listPage = listPage;
    this.bottomLayout = bottomLayout;
    this.refreshLayout = refreshLayout;
    this.createList = createList;
    this.topBar = topBar;
    this.sideBarHint = sideBarHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteBySmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes have no container to apply to until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteBySmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that the manual addView below is the only place the root is
    // attached, and only when requested.
    View root = inflater.inflate(R.layout.activity_invite_by_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteBySmsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, looks up the view and leaves the block on null. With thirteen lookups, a
    // layout lacking only tvSideBarHint runs twelve successful lookups before the thirteenth
    // breaks out, so the reported id is always the first missing one in this order, not every
    // missing one.
    missingId: {
      id = R.id.bt_next;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.cl_search;
      RoundLinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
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

      id = R.id.iv_clear;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.list_page;
      FrameLayout listPage = ViewBindings.findChildViewById(rootView, id);
      if (listPage == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.refresh_chatContent;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_create_list;
      RecyclerView createList = ViewBindings.findChildViewById(rootView, id);
      if (createList == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvSideBarHint;
      TextView sideBarHint = ViewBindings.findChildViewById(rootView, id);
      if (sideBarHint == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view; the root cast assumes the layout's top
      // element is a LinearLayout.
      return new ActivityInviteBySmsBinding((LinearLayout) rootView, nextButton, searchContainer,
          searchEdit, indexBar, indexBarGroup, clearIcon, searchIcon, listPage, bottomLayout,
          refreshLayout, createList, topBar, sideBarHint);
    }
    // getResourceName can itself throw Resources.NotFoundException if id is not a known resource;
    // with ids from R it resolves to a package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
