/*
 * Gives typed access to the activity_search_friends_application layout, whose root is a
 * LinearLayout, plus eight required child views. inflate builds the tree and delegates to bind.
 * bind finds the children by ID in a fixed order and either passes them all to the constructor or
 * throws naming the first ID it could not find. The fields are final, so the views cannot be
 * swapped after binding, and each instance describes exactly one inflated tree.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class ActivitySearchFriendsApplicationBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind, narrowed to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final LinearLayout clSearch;

  @NonNull
  public final EditText etSearchText;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llMoreContacts;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView rvSearchList;

  public ActivitySearchFriendsApplicationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btCancel, @NonNull LinearLayout clSearch, @NonNull EditText etSearchText,
      @NonNull ImageView ivClear, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llMoreContacts, @NonNull LinearLayout llTop,
      @NonNull RecyclerView rvSearchList) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.clSearch = clSearch;
    this.etSearchText = etSearchText;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.llMoreContacts = llMoreContacts;
    this.llTop = llTop;
    this.rvSearchList = rvSearchList;
  }

  /**
   * Returns the stored LinearLayout; the narrowed type spares callers a cast when they need
   * LinearLayout methods.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFriendsApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no LayoutParams derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFriendsApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only guides LayoutParams creation here; attachToRoot stays false so that
    // the inflater returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_search_friends_application, parent, false);
    if (attachToParent) {
      // Attachment happens only on request, and only then is parent dereferenced, so it must be
      // non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFriendsApplicationBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // Each lookup assigns id first and breaks out on null, so when the block is left early, id
    // identifies the view that failed.
    missingId: {
      id = R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.cl_search;
      LinearLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.et_search_text;
      EditText etSearchText = ViewBindings.findChildViewById(rootView, id);
      if (etSearchText == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_more_contacts;
      LinearLayout llMoreContacts = ViewBindings.findChildViewById(rootView, id);
      if (llMoreContacts == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rv_search_list;
      RecyclerView rvSearchList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchList == null) {
        break missingId;
      }

      // Runs once all eight children are found; the cast requires the inflated top element to be a
      // LinearLayout.
      return new ActivitySearchFriendsApplicationBinding((LinearLayout) rootView, btCancel,
          clSearch, etSearchText, ivClear, ivSearch, llMoreContacts, llTop, rvSearchList);
    }
    // For example, if ll_top is missing, bt_cancel through ll_more_contacts have already been
    // found, id holds R.id.ll_top, and the exception message carries its package:id/ll_top name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
