/*
 * Gives typed access to the activity_search_group_chat_records layout, rooted at a LinearLayout,
 * and seventeen required child views. inflate creates the tree and hands it to bind. bind resolves
 * every child by ID in a fixed order and then calls the constructor once with all of them, so an
 * instance exists only when every view was found. The lookup order matches the alphabetical order
 * of the IDs, and it decides which ID is reported when several are absent, because binding stops
 * at the first failure. All fields are final and point into the one tree that was bound.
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

public final class ActivitySearchGroupChatRecordsBinding implements ViewBinding {
  /**
   * The view object given to bind, cast to LinearLayout; getRoot returns this same object.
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
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llFiles;

  @NonNull
  public final LinearLayout llGroupSearch;

  @NonNull
  public final LinearLayout llLink;

  @NonNull
  public final LinearLayout llMusic;

  @NonNull
  public final LinearLayout llPic;

  /**
   * llSearchType, llSearchType1 and llSearchType2 are three separate views with distinct IDs,
   * looked up one after another in that order.
   */
  @NonNull
  public final LinearLayout llSearchType;

  @NonNull
  public final LinearLayout llSearchType1;

  @NonNull
  public final LinearLayout llSearchType2;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView rvSearchList;

  @NonNull
  public final TextView tvSearchType;

  /**
   * Takes all seventeen children plus the root and stores them without checking; the argument
   * order must match the call in bind, where several consecutive parameters share the LinearLayout
   * type, so swapped arguments would still compile.
   */
  public ActivitySearchGroupChatRecordsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btCancel, @NonNull LinearLayout clSearch, @NonNull EditText etSearchText,
      @NonNull ImageView ivClear, @NonNull ImageView ivSearch, @NonNull LinearLayout llDate,
      @NonNull LinearLayout llFiles, @NonNull LinearLayout llGroupSearch,
      @NonNull LinearLayout llLink, @NonNull LinearLayout llMusic, @NonNull LinearLayout llPic,
      @NonNull LinearLayout llSearchType, @NonNull LinearLayout llSearchType1,
      @NonNull LinearLayout llSearchType2, @NonNull LinearLayout llTop,
      @NonNull RecyclerView rvSearchList, @NonNull TextView tvSearchType) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.clSearch = clSearch;
    this.etSearchText = etSearchText;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.llDate = llDate;
    this.llFiles = llFiles;
    this.llGroupSearch = llGroupSearch;
    this.llLink = llLink;
    this.llMusic = llMusic;
    this.llPic = llPic;
    this.llSearchType = llSearchType;
    this.llSearchType1 = llSearchType1;
    this.llSearchType2 = llSearchType2;
    this.llTop = llTop;
    this.rvSearchList = rvSearchList;
    this.tvSearchType = tvSearchType;
  }

  /**
   * The narrowed LinearLayout return type lets callers use LinearLayout methods on the root
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchGroupChatRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is built without LayoutParams taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchGroupChatRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than the parent; a
    // non-null parent still lets the inflater create matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_search_group_chat_records, parent, false);
    if (attachToParent) {
      // Only this branch touches parent, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchGroupChatRecordsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // Assigning id before each lookup keeps it equal to the ID being tried. A null result breaks
    // out of the block past the constructor call, and id then names the missing view.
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

      id = R.id.ll_date;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.ll_files;
      LinearLayout llFiles = ViewBindings.findChildViewById(rootView, id);
      if (llFiles == null) {
        break missingId;
      }

      id = R.id.ll_group_search;
      LinearLayout llGroupSearch = ViewBindings.findChildViewById(rootView, id);
      if (llGroupSearch == null) {
        break missingId;
      }

      id = R.id.ll_link;
      LinearLayout llLink = ViewBindings.findChildViewById(rootView, id);
      if (llLink == null) {
        break missingId;
      }

      id = R.id.ll_music;
      LinearLayout llMusic = ViewBindings.findChildViewById(rootView, id);
      if (llMusic == null) {
        break missingId;
      }

      id = R.id.ll_pic;
      LinearLayout llPic = ViewBindings.findChildViewById(rootView, id);
      if (llPic == null) {
        break missingId;
      }

      id = R.id.ll_search_type;
      LinearLayout llSearchType = ViewBindings.findChildViewById(rootView, id);
      if (llSearchType == null) {
        break missingId;
      }

      // These two lookups are separate from the ll_search_type lookup just above, so a layout
      // containing only some of the three still fails at the first absent one.
      id = R.id.ll_search_type1;
      LinearLayout llSearchType1 = ViewBindings.findChildViewById(rootView, id);
      if (llSearchType1 == null) {
        break missingId;
      }

      id = R.id.ll_search_type2;
      LinearLayout llSearchType2 = ViewBindings.findChildViewById(rootView, id);
      if (llSearchType2 == null) {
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

      id = R.id.tv_search_type;
      TextView tvSearchType = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchType == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The cast requires the inflated top
      // element to be a LinearLayout, and the argument list follows the constructor's parameter
      // order exactly.
      return new ActivitySearchGroupChatRecordsBinding((LinearLayout) rootView, btCancel, clSearch,
          etSearchText, ivClear, ivSearch, llDate, llFiles, llGroupSearch, llLink, llMusic, llPic,
          llSearchType, llSearchType1, llSearchType2, llTop, rvSearchList, tvSearchType);
    }
    // For example, if both ll_date and ll_top are absent, ll_date is checked first, so id holds
    // R.id.ll_date, and the message names package:id/ll_date while ll_top goes unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
