/*
 * Binds the views of the activity_collection_sub_list layout to typed final fields so callers can
 * reach them without their own ID lookups. Both inflate overloads build the view tree from that
 * layout and pass its root to bind. bind looks up the three required children by ID, in a fixed
 * order. It then either returns a binding holding them or throws an exception naming the first ID
 * it could not find.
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
import com.valsalio.global.widget.SearchNoResultView;
import com.valsalio.global.widget.TopBarView;

public final class ActivityCollectionSubListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SearchNoResultView noResultView;

  @NonNull
  public final RecyclerView rlCollectList;

  @NonNull
  public final TopBarView topBar;

  public ActivityCollectionSubListBinding(@NonNull LinearLayout rootView,
      @NonNull SearchNoResultView noResultView, @NonNull RecyclerView rlCollectList,
      @NonNull TopBarView topBar) {
    this.rootView = rootView;
    this.noResultView = noResultView;
    this.rlCollectList = rlCollectList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionSubListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionSubListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always false here and is done by hand below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_collection_sub_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionSubListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress. When a lookup returns null, the break
    // leaves the block with that ID still set, and the code after the block reports it.
    missingId: {
      id = R.id.mNoResultView;
      SearchNoResultView noResultView = ViewBindings.findChildViewById(rootView, id);
      if (noResultView == null) {
        break missingId;
      }

      id = R.id.rl_collect_list;
      RecyclerView rlCollectList = ViewBindings.findChildViewById(rootView, id);
      if (rlCollectList == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivityCollectionSubListBinding((LinearLayout) rootView, noResultView,
          rlCollectList, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
