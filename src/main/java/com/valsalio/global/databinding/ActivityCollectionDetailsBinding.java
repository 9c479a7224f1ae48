/*
 * Binds the collection-details layout to typed references for its list, top bar and the date and
 * source labels. The inflate overloads load the layout and call bind, which finds the four
 * children by id in order and throws on the first missing one. Fields are final and set only by
 * the constructor.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

/**
 * Holds the four views that the details screen reads and writes, plus the LinearLayout root.
 */
public final class ActivityCollectionDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Shares the id rl_collect_list with the list in the collection-list binding; each binding looks
   * it up within its own layout.
   */
  @NonNull
  public final RecyclerView collectListView;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView fromText;

  public ActivityCollectionDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView collectListView, @NonNull TopBarView topBar, @NonNull TextView dateText,
      @NonNull TextView fromText) {
    // Stores the arguments without checking them; bind supplies views already confirmed non-null.
    this.rootView = rootView;
    this.collectListView = collectListView;
    this.topBar = topBar;
    this.dateText = dateText;
    this.fromText = fromText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, the addView below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_collection_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionDetailsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // id tracks the current lookup, so if, say, tv_date is missing, the first two lookups succeed
    // and the message names tv_date.
    missingId: {
      id = R.id.rl_collect_list;
      // findChildViewById searches below rootView, not the root itself.
      RecyclerView collectListView = ViewBindings.findChildViewById(rootView, id);
      if (collectListView == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView fromText = ViewBindings.findChildViewById(rootView, id);
      if (fromText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed.
      return new ActivityCollectionDetailsBinding((LinearLayout) rootView, collectListView, topBar,
          dateText, fromText);
    }
    // Resolves the failing id to its resource name for the exception text; an unknown id throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
