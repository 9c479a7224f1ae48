/*
 * Binds the heading variant of the search-result row: a title, an avatar and a list container,
 * plus the root itself. inflate loads that layout and defers to bind. bind either returns a
 * binding with every reference set or throws for the first view it cannot find.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.emoji.EmojiTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemComprehensiveSearchIndividualHeadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EmojiTextView headTitle;

  @NonNull
  public final LinearLayout llListBox;

  /**
   * This is the same view as rootView; bind fills it by casting the root, not by searching for an
   * ID.
   */
  @NonNull
  public final LinearLayout rootView_;

  @NonNull
  public final RoundedImageView rvHead;

  public ItemComprehensiveSearchIndividualHeadBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiTextView headTitle, @NonNull LinearLayout llListBox,
      @NonNull LinearLayout rootView_, @NonNull RoundedImageView rvHead) {
    this.rootView = rootView;
    this.headTitle = headTitle;
    this.llListBox = llListBox;
    this.rootView_ = rootView_;
    this.rvHead = rvHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComprehensiveSearchIndividualHeadBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComprehensiveSearchIndividualHeadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout params sized for that
    // parent. The addView call is left to the explicit branch below.
    View root = inflater.inflate(R.layout.item_comprehensive_search_individual_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComprehensiveSearchIndividualHeadBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so a break leaves the ID of the absent view. The order
    // is head_title, ll_list_box, rv_head, so if both head_title and rv_head are missing, only
    // head_title is reported.
    missingId: {
      id = R.id.head_title;
      EmojiTextView headTitle = ViewBindings.findChildViewById(rootView, id);
      if (headTitle == null) {
        break missingId;
      }

      id = R.id.ll_list_box;
      LinearLayout llListBox = ViewBindings.findChildViewById(rootView, id);
      if (llListBox == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.rv_head;
      RoundedImageView rvHead = ViewBindings.findChildViewById(rootView, id);
      if (rvHead == null) {
        break missingId;
      }

      return new ItemComprehensiveSearchIndividualHeadBinding((LinearLayout) rootView, headTitle,
          llListBox, rootView_, rvHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
