/*
 * Holds direct references to the views of the activity_create_group_chat layout, rooted in a
 * LinearLayout, plus a nested binding for the view with id hint_no_contacts. bind looks up
 * thirteen children by id in declaration order and throws on the first one absent. The
 * hint_no_contacts view is found as a plain View and then handed to ItemTextBinding.bind, so
 * callers reach its inner views through that object. The inflate overloads feed into bind, after
 * optionally adding the root to a parent.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.valsalio.global.widget.TopBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCreateGroupChatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnCreateGroup;

  /**
   * A binding object, not a view; its own root is the view found under hint_no_contacts.
   */
  @NonNull
  public final ItemTextBinding hintNoContacts;

  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final LinearLayout indexBarGroup;

  @NonNull
  public final FrameLayout listPage;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final SmartRefreshLayout refreshChatContent;

  @NonNull
  public final RecyclerView rlRoundview;

  @NonNull
  public final RecyclerView rvCreateList;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final EditText tvSearch;

  @NonNull
  public final TextView tvSideBarHint;

  /**
   * Stores the references and the nested binding as passed, without lookups or checks; bind is
   * what guarantees each was found.
   */
  public ActivityCreateGroupChatBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCreateGroup, @NonNull ItemTextBinding hintNoContacts,
      @NonNull IndexBar indexBar, @NonNull LinearLayout indexBarGroup,
      @NonNull FrameLayout listPage, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llSearch, @NonNull SmartRefreshLayout refreshChatContent,
      @NonNull RecyclerView rlRoundview, @NonNull RecyclerView rvCreateList,
      @NonNull TopBarView topBar, @NonNull EditText tvSearch, @NonNull TextView tvSideBarHint) {
    this.rootView = rootView;
    this.btnCreateGroup = btnCreateGroup;
    this.hintNoContacts = hintNoContacts;
    this.indexBar = indexBar;
    this.indexBarGroup = indexBarGroup;
    this.listPage = listPage;
    this.llBottom = llBottom;
    this.llSearch = llSearch;
    this.refreshChatContent = refreshChatContent;
    this.rlRoundview = rlRoundview;
    this.rvCreateList = rvCreateList;
    this.topBar = topBar;
    this.tvSearch = tvSearch;
    this.tvSideBarHint = tvSideBarHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the result the layout root for bind; attaching is done
    // explicitly below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateGroupChatBinding bind(@NonNull View rootView) {
    // Each typed lookup casts its result, so a view that has the right id but a different class
    // fails with ClassCastException rather than the missing-view message.
    int id;
    // A break jumps past the return to the throw; the return runs only if all thirteen lookups
    // find their views.
    missingId: {
      id = R.id.btn_create_group;
      Button btnCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateGroup == null) {
        break missingId;
      }

      id = R.id.hint_no_contacts;
      // Looked up as a plain View because only its presence is checked here; its inner structure
      // is left to ItemTextBinding.bind.
      View hintNoContacts = ViewBindings.findChildViewById(rootView, id);
      if (hintNoContacts == null) {
        break missingId;
      }
      // Bound right away, before the later lookups, so any exception from ItemTextBinding.bind
      // surfaces before the remaining ids are checked.
      ItemTextBinding binding_hintNoContacts = ItemTextBinding.bind(hintNoContacts);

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

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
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

      id = R.id.rl_roundview;
      RecyclerView rlRoundview = ViewBindings.findChildViewById(rootView, id);
      if (rlRoundview == null) {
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

      id = R.id.tv_search;
      EditText tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSideBarHint;
      TextView tvSideBarHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSideBarHint == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, after every lookup has passed.
      return new ActivityCreateGroupChatBinding((LinearLayout) rootView, btnCreateGroup,
          binding_hintNoContacts, indexBar, indexBarGroup, listPage, llBottom, llSearch,
          refreshChatContent, rlRoundview, rvCreateList, topBar, tvSearch, tvSideBarHint);
    }
    // The message names the id of the lookup that failed, since id was set just before each
    // search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
