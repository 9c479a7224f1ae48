/*
 * Binds the six child views of the activity_participant_chat_list layout to final fields of a
 * holder rooted at a LinearLayout. Both inflate overloads inflate the layout detached, optionally
 * add the root to the given parent, and then pass it to bind. bind looks the six IDs up in order
 * and throws a NullPointerException that names the first one it does not find.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valsalio.global.widget.TopBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityParticipantChatListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * noMatchIcon and noMatchText come from R.id.iv_no_match_result and R.id.tv_no_match_result.
   */
  @NonNull
  public final ImageView noMatchIcon;

  /**
   * Bound to R.id.list_page as a SmartRefreshLayout from the scwang refresh library.
   */
  @NonNull
  public final SmartRefreshLayout listPage;

  /**
   * Bound to R.id.no_data_page as a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout noDataPage;

  /**
   * Bound to R.id.rv.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView noMatchText;

  public ActivityParticipantChatListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView noMatchIcon, @NonNull SmartRefreshLayout listPage,
      @NonNull RelativeLayout noDataPage, @NonNull RecyclerView recyclerView,
      @NonNull TopBarView topBar, @NonNull TextView noMatchText) {
    this.rootView = rootView;
    this.noMatchIcon = noMatchIcon;
    this.listPage = listPage;
    this.noDataPage = noDataPage;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
    this.noMatchText = noMatchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParticipantChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParticipantChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root itself comes back for bind. Attaching, if requested, is
    // done separately below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_participant_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParticipantChatListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Example: if R.id.rv is absent, the block breaks with id equal to R.id.rv, topBar and
    // tv_no_match_result are never looked up, and the message names rv.
    missingId: {
      id = R.id.iv_no_match_result;
      ImageView noMatchIcon = ViewBindings.findChildViewById(rootView, id);
      if (noMatchIcon == null) {
        break missingId;
      }

      id = R.id.list_page;
      SmartRefreshLayout listPage = ViewBindings.findChildViewById(rootView, id);
      if (listPage == null) {
        break missingId;
      }

      id = R.id.no_data_page;
      RelativeLayout noDataPage = ViewBindings.findChildViewById(rootView, id);
      if (noDataPage == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_no_match_result;
      TextView noMatchText = ViewBindings.findChildViewById(rootView, id);
      if (noMatchText == null) {
        break missingId;
      }

      // Reached only when all six views were found. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityParticipantChatListBinding((LinearLayout) rootView, noMatchIcon, listPage,
          noDataPage, recyclerView, topBar, noMatchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
