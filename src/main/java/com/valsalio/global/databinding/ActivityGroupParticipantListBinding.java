/*
 * Binds the activity_group_participant_list layout under a LinearLayout root. The children are an
 * IndexBar and the LinearLayout around it, a FrameLayout list page holding a RecyclerView, a hint
 * TextView and a TopBarView. The inflate overloads create the tree and pass it to bind. bind finds
 * all six children by id before constructing the object. A missing child raises a
 * NullPointerException naming the first absent id in lookup order. Every field is final and set
 * once, in the constructor.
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
import com.valsalio.global.widget.TopBarView;

public final class ActivityGroupParticipantListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The IndexBar class comes from the framework module, and the layout must declare that class or
   * a subclass under this id.
   */
  @NonNull
  public final IndexBar indexBar;

  /**
   * A second LinearLayout besides the root. bind confirms only that it is somewhere below the
   * root, not where it sits.
   */
  @NonNull
  public final LinearLayout indexBarGroup;

  @NonNull
  public final FrameLayout listPage;

  /**
   * Bound from the id rv, which the group robot layout also uses. Each lookup is scoped to its own
   * root, so the shared id does not clash.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView tvSideBarHint;

  /**
   * Assigns the arguments as given. No nulls are checked here, so instances built outside bind
   * carry no presence guarantee.
   */
  public ActivityGroupParticipantListBinding(@NonNull LinearLayout rootView,
      @NonNull IndexBar indexBar, @NonNull LinearLayout indexBarGroup,
      @NonNull FrameLayout listPage, @NonNull RecyclerView rv, @NonNull TopBarView topBar,
      @NonNull TextView tvSideBarHint) {
    this.rootView = rootView;
    this.indexBar = indexBar;
    this.indexBarGroup = indexBarGroup;
    this.listPage = listPage;
    this.rv = rv;
    this.topBar = topBar;
    this.tvSideBarHint = tvSideBarHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupParticipantListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupParticipantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done by the explicit addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_participant_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupParticipantListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Six lookups run in a fixed order, starting with indexBar. id is updated before each search
    // so that, on a break, it names the view that failed.
    missingId: {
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

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvSideBarHint;
      TextView tvSideBarHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSideBarHint == null) {
        break missingId;
      }

      // The root is cast only after all six children are resolved. A root that is not a
      // LinearLayout throws ClassCastException instead of the missing-view error.
      return new ActivityGroupParticipantListBinding((LinearLayout) rootView, indexBar,
          indexBarGroup, listPage, rv, topBar, tvSideBarHint);
    }
    // For example, if tvSideBarHint is absent, id equals R.id.tvSideBarHint at the break, and its
    // resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
