/*
 * Binds the activity_archvied_list layout to seven typed child fields, including a
 * SmartRefreshLayout, a RecyclerView and a RoundTextView. inflate builds the tree from the layout
 * resource and passes its root to bind. bind resolves the children in a fixed order and either
 * returns a fully populated binding or throws with the name of the first missing id. The root must
 * be a LinearLayout.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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

public final class ActivityArchviedListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final FrameLayout listPage;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Found under R.id.refresh_chatContent. The id in the layout must match that exact mixed-case
   * name.
   */
  @NonNull
  public final SmartRefreshLayout refreshChatContent;

  @NonNull
  public final RecyclerView rvCreateList;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final RoundTextView tvDelete;

  /**
   * Accepts the views as given. Only bind checks that each one is non-null before calling this
   * constructor.
   */
  public ActivityArchviedListBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAll,
      @NonNull FrameLayout listPage, @NonNull LinearLayout llBottom,
      @NonNull SmartRefreshLayout refreshChatContent, @NonNull RecyclerView rvCreateList,
      @NonNull TopBarView topBar, @NonNull RoundTextView tvDelete) {
    this.rootView = rootView;
    this.cbAll = cbAll;
    this.listPage = listPage;
    this.llBottom = llBottom;
    this.refreshChatContent = refreshChatContent;
    this.rvCreateList = rvCreateList;
    this.topBar = topBar;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArchviedListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArchviedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root itself. Any attaching happens in the next
    // step.
    View root = inflater.inflate(R.layout.activity_archvied_list, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArchviedListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every null check share the single throw below it: a break skips the
    // return and leaves id on the failing lookup. For example, if cb_all and list_page resolve but
    // ll_bottom does not, id is R.id.ll_bottom and the four later ids are never searched.
    missingId: {
      id = R.id.cb_all;
      CheckBox cbAll = ViewBindings.findChildViewById(rootView, id);
      if (cbAll == null) {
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

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityArchviedListBinding((LinearLayout) rootView, cbAll, listPage, llBottom,
          refreshChatContent, rvCreateList, topBar, tvDelete);
    }
    // The message ends with the resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
