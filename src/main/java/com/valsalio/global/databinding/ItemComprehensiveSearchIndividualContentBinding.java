/*
 * Wraps one inflated search-result row so callers reach its avatar, name, secondary-info and time
 * views through typed final fields instead of repeated lookups. Either inflate overload loads the
 * row layout and hands its root to bind. bind resolves every required child once, then either
 * returns a filled binding or throws an exception naming the first absent view. The instance only
 * holds references and does not change the views.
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

import com.valsalio.framework.view.emoji.EmojiTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemComprehensiveSearchIndividualContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout clSearchInfo;

  @NonNull
  public final LinearLayout llListBox;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than searching
   * for a child with this ID.
   */
  @NonNull
  public final LinearLayout rootView_;

  @NonNull
  public final RoundedImageView rvHead;

  @NonNull
  public final EmojiTextView tvMainName;

  @NonNull
  public final EmojiTextView tvMinorInfo;

  @NonNull
  public final TextView tvTime;

  public ItemComprehensiveSearchIndividualContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clSearchInfo, @NonNull LinearLayout llListBox,
      @NonNull LinearLayout rootView_, @NonNull RoundedImageView rvHead,
      @NonNull EmojiTextView tvMainName, @NonNull EmojiTextView tvMinorInfo,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clSearchInfo = clSearchInfo;
    this.llListBox = llListBox;
    this.rootView_ = rootView_;
    this.rvHead = rvHead;
    this.tvMainName = tvMainName;
    this.tvMinorInfo = tvMinorInfo;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This shortcut passes no parent and does not attach, so the root's own layout_ attributes are
   * not turned into LayoutParams.
   */
  @NonNull
  public static ItemComprehensiveSearchIndividualContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComprehensiveSearchIndividualContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the parent supply matching
    // LayoutParams without adding the view. The view is added separately below, and only when the
    // caller asks for it.
    View root = inflater.inflate(R.layout.item_comprehensive_search_individual_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComprehensiveSearchIndividualContentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out of this
    // labelled block, id still holds that view's ID for the error below. Lookups run in field
    // order, so the first absent view is the one reported. For example, if cl_search_info and
    // ll_list_box exist but rv_head does not, the break leaves id at R.id.rv_head.
    missingId: {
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

      // The root must itself be a LinearLayout; otherwise this cast throws ClassCastException
      // before any later lookup runs.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.rv_head;
      RoundedImageView rvHead = ViewBindings.findChildViewById(rootView, id);
      if (rvHead == null) {
        break missingId;
      }

      id = R.id.tv_main_name;
      EmojiTextView tvMainName = ViewBindings.findChildViewById(rootView, id);
      if (tvMainName == null) {
        break missingId;
      }

      id = R.id.tv_minor_info;
      EmojiTextView tvMinorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMinorInfo == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemComprehensiveSearchIndividualContentBinding((LinearLayout) rootView,
          clSearchInfo, llListBox, rootView_, rvHead, tvMainName, tvMinorInfo, tvTime);
    }
    // Turns the numeric ID into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
