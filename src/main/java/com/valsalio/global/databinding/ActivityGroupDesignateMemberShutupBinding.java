/*
 * Holds the views of the activity_group_designate_member_shutup layout in final fields: an
 * EditText, a FrameLayout, a RecyclerView, a TopBarView and a TextView under a LinearLayout root.
 * The inflate overloads build the tree and hand it to bind. bind checks each id in turn and passes
 * only a complete set to the constructor. The first id not found becomes a NullPointerException
 * that carries its resource name.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public final class ActivityGroupDesignateMemberShutupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final FrameLayout searchLayout;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView searchText;

  public ActivityGroupDesignateMemberShutupBinding(@NonNull LinearLayout rootView,
      @NonNull EditText searchInput, @NonNull FrameLayout searchLayout,
      @NonNull RecyclerView memberList, @NonNull TopBarView topBar, @NonNull TextView searchText) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.memberList = memberList;
    this.topBar = topBar;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupDesignateMemberShutupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupDesignateMemberShutupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, because with attachment it would return parent
    // rather than the new root. Attaching is done afterwards by addView, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_group_designate_member_shutup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupDesignateMemberShutupBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Ids are checked in the order et_search, ll_search, rv_member_list, topBar, tv_search. With
    // only rv_member_list missing, the message ends in the package:id/rv_member_list form that
    // getResourceName returns, and topBar is never looked up.
    missingId: {
      id = R.id.et_search;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // Despite its ll_ prefix, this id is read as a FrameLayout. findChildViewById's generic
      // result is cast on assignment, so a view of another class at this id fails here with a
      // ClassCastException.
      id = R.id.ll_search;
      FrameLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.rv_member_list;
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      return new ActivityGroupDesignateMemberShutupBinding((LinearLayout) rootView, searchInput,
          searchLayout, memberList, topBar, searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
