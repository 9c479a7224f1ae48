/*
 * Binds item_search_contacts, a LinearLayout row with a RoundedImageView, two TextViews and two
 * nested LinearLayouts. The inflate overloads create the tree and pass it to bind. bind finds five
 * children by id in order and hands over the root LinearLayout twice, as rootView and as
 * rootLayout. A holder exists only when every child was found; otherwise bind throws, naming the
 * first missing id.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemSearchContactsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout clSearchInfo;

  @NonNull
  public final LinearLayout llListBox;

  /**
   * Same object as rootView: bind fills it from the root itself, not from an id lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RoundedImageView rvHead;

  @NonNull
  public final TextView tvMainName;

  @NonNull
  public final TextView tvMinorInfo;

  public ItemSearchContactsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clSearchInfo, @NonNull LinearLayout llListBox,
      @NonNull LinearLayout rootLayout, @NonNull RoundedImageView rvHead,
      @NonNull TextView tvMainName, @NonNull TextView tvMinorInfo) {
    this.rootView = rootView;
    this.clSearchInfo = clSearchInfo;
    this.llListBox = llListBox;
    this.rootLayout = rootLayout;
    this.rvHead = rvHead;
    this.tvMainName = tvMainName;
    this.tvMinorInfo = tvMinorInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used here only for layout params. The view is added below only when
    // attachToParent is true, and a null parent with true throws at addView.
    View root = inflater.inflate(R.layout.item_search_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchContactsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in the order cl_search_info, ll_list_box, rv_head, tv_main_name,
      // tv_minor_info, so with several views absent the error names the earliest of them.
      id = R.id.cl_search_info;
      LinearLayout clSearchInfo = ViewBindings.findChildViewById(rootView, id);
      if (clSearchInfo == null) {
        break missingId;
      }

      id = R.id.ll_list_box;
      LinearLayout llListBox = ViewBindings.findChildViewById(rootView, id);
      if (llListBox == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so rootLayout can never be the missing view. A root
      // of another type throws ClassCastException here, after the first two lookups have already
      // run.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.rv_head;
      RoundedImageView rvHead = ViewBindings.findChildViewById(rootView, id);
      if (rvHead == null) {
        break missingId;
      }

      id = R.id.tv_main_name;
      TextView tvMainName = ViewBindings.findChildViewById(rootView, id);
      if (tvMainName == null) {
        break missingId;
      }

      id = R.id.tv_minor_info;
      TextView tvMinorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMinorInfo == null) {
        break missingId;
      }

      return new ItemSearchContactsBinding((LinearLayout) rootView, clSearchInfo, llListBox,
          rootLayout, rvHead, tvMainName, tvMinorInfo);
    }
    // If both rv_head and tv_minor_info are absent, the break at rv_head fires first, so id holds
    // R.id.rv_head and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
