/*
 * Binds the layout_select_recent_chat_head layout: under a root LinearLayout it resolves an
 * EditText, three ImageViews, two nested LinearLayouts, a RecyclerView, two TextViews and a plain
 * View. The inflate overloads and bind share one path: inflate creates the view tree, and bind
 * resolves the ten child ids in the order the fields are declared. Any absent id stops the lookup
 * and throws a NullPointerException naming it. Every field is set either from a non-null lookup or
 * from the root cast, so callers can use any field without a null check.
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

public final class LayoutSelectRecentChatHeadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etSearchText;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View headDiver;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivIconStatus;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llChatSearch;

  @NonNull
  public final LinearLayout llChooseGroup;

  @NonNull
  public final RecyclerView rlRoundview;

  @NonNull
  public final TextView tvRecent;

  @NonNull
  public final TextView tvSettingTitle;

  /**
   * Stores the views exactly as given and does no lookups or checks, so code that calls it
   * directly must supply each view itself.
   */
  public LayoutSelectRecentChatHeadBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearchText, @NonNull View headDiver, @NonNull ImageView ivClear,
      @NonNull ImageView ivIconStatus, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llChatSearch, @NonNull LinearLayout llChooseGroup,
      @NonNull RecyclerView rlRoundview, @NonNull TextView tvRecent,
      @NonNull TextView tvSettingTitle) {
    this.rootView = rootView;
    this.etSearchText = etSearchText;
    this.headDiver = headDiver;
    this.ivClear = ivClear;
    this.ivIconStatus = ivIconStatus;
    this.ivSearch = ivSearch;
    this.llChatSearch = llChatSearch;
    this.llChooseGroup = llChooseGroup;
    this.rlRoundview = rlRoundview;
    this.tvRecent = tvRecent;
    this.tvSettingTitle = tvSettingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectRecentChatHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectRecentChatHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only. The inflater never attaches, and the optional
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_select_recent_chat_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectRecentChatHeadBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    // Each lookup sets id before it searches, so a break leaves id pointing at the view that
    // failed. For example, if et_search_text and head_diver are found but iv_clear is not, id
    // equals R.id.iv_clear and the later lookups are skipped.
    missingId: {
      id = R.id.et_search_text;
      EditText etSearchText = ViewBindings.findChildViewById(rootView, id);
      if (etSearchText == null) {
        break missingId;
      }

      id = R.id.head_diver;
      View headDiver = ViewBindings.findChildViewById(rootView, id);
      if (headDiver == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_icon_status;
      ImageView ivIconStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivIconStatus == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_chat_search;
      LinearLayout llChatSearch = ViewBindings.findChildViewById(rootView, id);
      if (llChatSearch == null) {
        break missingId;
      }

      id = R.id.ll_choose_group;
      LinearLayout llChooseGroup = ViewBindings.findChildViewById(rootView, id);
      if (llChooseGroup == null) {
        break missingId;
      }

      id = R.id.rl_roundview;
      RecyclerView rlRoundview = ViewBindings.findChildViewById(rootView, id);
      if (rlRoundview == null) {
        break missingId;
      }

      id = R.id.tv_recent;
      TextView tvRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecent == null) {
        break missingId;
      }

      id = R.id.tv_setting_title;
      TextView tvSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a LinearLayout throws
      // ClassCastException even after all ten children were found.
      return new LayoutSelectRecentChatHeadBinding((LinearLayout) rootView, etSearchText, headDiver,
          ivClear, ivIconStatus, ivSearch, llChatSearch, llChooseGroup, rlRoundview, tvRecent,
          tvSettingTitle);
    }
    // getResourceName yields the full package:id/entry name; in the case traced above, it ends in
    // id/iv_clear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
