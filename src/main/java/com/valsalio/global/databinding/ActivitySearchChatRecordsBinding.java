/*
 * Binds the chat records search screen: an EditText, search and clear ImageViews, two TextViews, a
 * RecyclerView and several LinearLayout containers. inflate produces the view tree, and bind
 * resolves its fourteen child ids in a fixed order. bind either builds one binding holding all of
 * them or throws with the name of the first id not found. Once built, every field is final and
 * non-null, and the root has been cast to LinearLayout.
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

public final class ActivitySearchChatRecordsBinding implements ViewBinding {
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
  public final LinearLayout llCantact;

  @NonNull
  public final LinearLayout llChanel;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final LinearLayout llSearchType;

  @NonNull
  public final LinearLayout llSearchType1;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView rvSearchList;

  @NonNull
  public final TextView tvSearchType;

  /**
   * Receives the root plus fourteen views and stores them unchanged; the argument order must match
   * the order bind passes them in, since nine parameters share the type LinearLayout and a swap
   * among them would still compile.
   */
  public ActivitySearchChatRecordsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btCancel, @NonNull LinearLayout clSearch, @NonNull EditText etSearchText,
      @NonNull ImageView ivClear, @NonNull ImageView ivSearch, @NonNull LinearLayout llCantact,
      @NonNull LinearLayout llChanel, @NonNull LinearLayout llGroup, @NonNull LinearLayout llRecord,
      @NonNull LinearLayout llSearchType, @NonNull LinearLayout llSearchType1,
      @NonNull LinearLayout llTop, @NonNull RecyclerView rvSearchList,
      @NonNull TextView tvSearchType) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.clSearch = clSearch;
    this.etSearchText = etSearchText;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.llCantact = llCantact;
    this.llChanel = llChanel;
    this.llGroup = llGroup;
    this.llRecord = llRecord;
    this.llSearchType = llSearchType;
    this.llSearchType1 = llSearchType1;
    this.llTop = llTop;
    this.rvSearchList = rvSearchList;
    this.tvSearchType = tvSearchType;
  }

  /**
   * Returns the same LinearLayout that bind received, under which all the other fields were found.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching.
   */
  @NonNull
  public static ActivitySearchChatRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; when it is true, the inflated root is
   * added to parent through addView.
   */
  @NonNull
  public static ActivitySearchChatRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that root is the layout's own top view, the one
    // bind expects.
    View root = inflater.inflate(R.layout.activity_search_chat_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is searched for below rootView, and a null result stops the search at once, so a
   * layout lacking several ids reports only the earliest of them in this order.
   */
  @NonNull
  public static ActivitySearchChatRecordsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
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

      id = R.id.ll_cantact;
      LinearLayout llCantact = ViewBindings.findChildViewById(rootView, id);
      if (llCantact == null) {
        break missingId;
      }

      id = R.id.ll_chanel;
      LinearLayout llChanel = ViewBindings.findChildViewById(rootView, id);
      if (llChanel == null) {
        break missingId;
      }

      id = R.id.ll_group;
      LinearLayout llGroup = ViewBindings.findChildViewById(rootView, id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.ll_search_type;
      LinearLayout llSearchType = ViewBindings.findChildViewById(rootView, id);
      if (llSearchType == null) {
        break missingId;
      }

      // ll_search_type1 is an id separate from ll_search_type, so both must exist in the layout
      // for binding to succeed.
      id = R.id.ll_search_type1;
      LinearLayout llSearchType1 = ViewBindings.findChildViewById(rootView, id);
      if (llSearchType1 == null) {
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

      // The arguments follow the constructor's parameter order, and the root is cast to
      // LinearLayout only after all fourteen children were found.
      return new ActivitySearchChatRecordsBinding((LinearLayout) rootView, btCancel, clSearch,
          etSearchText, ivClear, ivSearch, llCantact, llChanel, llGroup, llRecord, llSearchType,
          llSearchType1, llTop, rvSearchList, tvSearchType);
    }
    // id still holds the lookup that broke out of the block, which getResourceName turns into a
    // full name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means inflate and bind never return a binding that refers to an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
