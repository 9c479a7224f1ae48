/*
 * Binds the activity_group_robot layout: a LinearLayout root holding a RecyclerView and a
 * TopBarView. inflate builds the tree and passes it to bind. bind finds both children by id, in
 * that order, and then constructs the binding. If either child is missing, a NullPointerException
 * naming its id is thrown instead.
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
import com.valsalio.global.widget.TopBarView;

public final class ActivityGroupRobotBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TopBarView topBar;

  /**
   * Stores both references without any checks. Only bind ensures they are present.
   */
  public ActivityGroupRobotBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull TopBarView topBar) {
    this.rootView = rootView;
    this.rv = rv;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupRobotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The addView below attaches the root instead,
    // and it requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_robot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupRobotBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Only two lookups run. If rv is missing, the block breaks before topBar is checked, so the
    // message names rv even when both views are absent.
    missingId: {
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

      // The cast assumes the root is a LinearLayout and runs only after both children are found.
      return new ActivityGroupRobotBinding((LinearLayout) rootView, rv, topBar);
    }
    // id holds whichever of the two ids failed last, and getResourceName converts it into readable
    // text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
