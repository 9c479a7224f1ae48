/*
 * Binds the views of the create-private layout into one holder that never changes: a
 * SmartRefreshLayout, a RecyclerView, an IndexBar with its group, a divider and three TextViews
 * under a LinearLayout root. inflate inflates the layout, attaches it when asked and hands the
 * root to bind. bind looks up nine children by id in a fixed order and throws, naming the id, at
 * the first one missing. Otherwise it builds the object through the constructor.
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

public final class ActivityCreatePrivateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so a view of any class carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final LinearLayout indexBarGroup;

  @NonNull
  public final FrameLayout listPage;

  /**
   * The id refresh_chatContent is also looked up by the delete-group-member binding. Each bind
   * searches only under its own root, so the shared id does not mix the two layouts.
   */
  @NonNull
  public final SmartRefreshLayout refreshChatContent;

  @NonNull
  public final RecyclerView rvCreateList;

  @NonNull
  public final TextView tvCancels;

  @NonNull
  public final TextView tvSideBarHint;

  @NonNull
  public final TextView tvTitles;

  /**
   * Assigns the fields without checks; bind is the path that guarantees every argument was
   * actually found.
   */
  public ActivityCreatePrivateBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull IndexBar indexBar, @NonNull LinearLayout indexBarGroup,
      @NonNull FrameLayout listPage, @NonNull SmartRefreshLayout refreshChatContent,
      @NonNull RecyclerView rvCreateList, @NonNull TextView tvCancels,
      @NonNull TextView tvSideBarHint, @NonNull TextView tvTitles) {
    this.rootView = rootView;
    this.divider = divider;
    this.indexBar = indexBar;
    this.indexBarGroup = indexBarGroup;
    this.listPage = listPage;
    this.refreshChatContent = refreshChatContent;
    this.rvCreateList = rvCreateList;
    this.tvCancels = tvCancels;
    this.tvSideBarHint = tvSideBarHint;
    this.tvTitles = tvTitles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatePrivateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params, and the caller must add it
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is always the inflated layout itself. The
    // manual addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_create_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatePrivateBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // If divider is missing, the error names divider. If every view except tv_titles is found, id
    // still holds R.id.tv_titles when the block exits, and that id is reported.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.indexBar;
      // IndexBar is cast from the found view, so the layout must use that class under the indexBar
      // id.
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

      id = R.id.tv_titles;
      TextView tvTitles = ViewBindings.findChildViewById(rootView, id);
      if (tvTitles == null) {
        break missingId;
      }

      // All nine lookups succeeded to get here. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ActivityCreatePrivateBinding((LinearLayout) rootView, divider, indexBar,
          indexBarGroup, listPage, refreshChatContent, rvCreateList, tvCancels, tvSideBarHint,
          tvTitles);
    }
    // Converts the failing id to its resource name, so a missing tv_cancels gives a message ending
    // in the package name followed by :id/tv_cancels.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
