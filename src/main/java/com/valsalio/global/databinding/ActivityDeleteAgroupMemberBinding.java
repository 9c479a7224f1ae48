/*
 * Holds the four child views of the delete-group-member layout: a search view, a refresh
 * container, a RecyclerView and a top bar, under a LinearLayout root. Both inflate methods end in
 * bind. bind resolves the children in order and either builds the holder or throws, naming the
 * first missing id.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.AvatarSearchView;
import com.valsalio.global.widget.TopBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityDeleteAgroupMemberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AvatarSearchView avatarSearchView;

  @NonNull
  public final SmartRefreshLayout refreshChatContent;

  @NonNull
  public final RecyclerView rvChatList;

  @NonNull
  public final TopBarView topBar;

  /**
   * Takes the views exactly as given and checks none of them, so calling it directly skips the
   * missing-view check in bind.
   */
  public ActivityDeleteAgroupMemberBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarSearchView avatarSearchView,
      @NonNull SmartRefreshLayout refreshChatContent, @NonNull RecyclerView rvChatList,
      @NonNull TopBarView topBar) {
    this.rootView = rootView;
    this.avatarSearchView = avatarSearchView;
    this.refreshChatContent = refreshChatContent;
    this.rvChatList = rvChatList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAgroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAgroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent
    // while still returning the root itself. When attachToParent is true, the view is then added
    // by hand.
    View root = inflater.inflate(R.layout.activity_delete_agroup_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAgroupMemberBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Lookups run in the order avatar_search_view, refresh_chatContent, rv_chatList, topBar. With
    // the last two both absent, id is rv_chatList when the block exits, so only rv_chatList is
    // named.
    missingId: {
      id = R.id.avatar_search_view;
      AvatarSearchView avatarSearchView = ViewBindings.findChildViewById(rootView, id);
      if (avatarSearchView == null) {
        break missingId;
      }

      id = R.id.refresh_chatContent;
      SmartRefreshLayout refreshChatContent = ViewBindings.findChildViewById(rootView, id);
      if (refreshChatContent == null) {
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

      // The cast requires the layout's top view to be a LinearLayout, or ClassCastException
      // follows.
      return new ActivityDeleteAgroupMemberBinding((LinearLayout) rootView, avatarSearchView,
          refreshChatContent, rvChatList, topBar);
    }
    // getResourceName gives the package:type/entry string for id, so the exception names the view
    // by its layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
