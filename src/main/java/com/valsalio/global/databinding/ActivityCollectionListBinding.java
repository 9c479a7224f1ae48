/*
 * Binds the collection-list layout to typed references for a header container, the list and the
 * top bar. The inflate overloads inflate the layout and pass its root to bind, which resolves the
 * three children in order and throws naming the first missing id. Each field is final and set
 * once.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public final class ActivityCollectionListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Resolved from fl_header; held as a plain FrameLayout container.
   */
  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final RecyclerView collectListView;

  @NonNull
  public final TopBarView topBar;

  public ActivityCollectionListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout headerLayout, @NonNull RecyclerView collectListView,
      @NonNull TopBarView topBar) {
    // Stores the arguments unchecked; bind is the path that guarantees they are non-null.
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.collectListView = collectListView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so layout params come from parent if one is given; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_collection_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout lacking fl_header, rl_collect_list or topBar fails here, right after inflation.
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionListBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // The lookups run in the order written, so if fl_header is missing, the block breaks at the
    // first lookup, and the other two ids are never checked.
    missingId: {
      id = R.id.fl_header;
      // findChildViewById searches the root's descendants, not the root view itself.
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.rl_collect_list;
      RecyclerView collectListView = ViewBindings.findChildViewById(rootView, id);
      if (collectListView == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only once all three views are found.
      return new ActivityCollectionListBinding((LinearLayout) rootView, headerLayout,
          collectListView, topBar);
    }
    // Converts the failing id to its resource name; an id these resources do not define throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
