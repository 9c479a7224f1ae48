/*
 * Gives typed references to the views of the fragment_emoji layout, whose root is a FrameLayout.
 * Each inflate overload inflates the layout and passes its root to bind. bind looks up eleven
 * required children one at a time, in the order listed, and calls the constructor only when none
 * came back null. A failed lookup stops the search, and its id is turned into a resource name for
 * the NullPointerException message.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.progressView.CirclePercentView;
import com.valsalio.global.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentEmojiBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to FrameLayout, so the layout's outermost view
   * must be one.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnToShop;

  @NonNull
  public final SmartRefreshLayout emojiContent;

  @NonNull
  public final CirclePercentView emojiCpProgress;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final NestedScrollView nslContent;

  @NonNull
  public final RecyclerView rvAllEmoji;

  @NonNull
  public final RecyclerView rvRecentEmoji;

  @NonNull
  public final TextView tvAllEmoji;

  @NonNull
  public final TextView tvEmojiLogo;

  @NonNull
  public final TextView tvRecent;

  @NonNull
  public final TextView tvTips;

  /**
   * Assigns the references as given; the null checks happen in bind, not here.
   */
  public FragmentEmojiBinding(@NonNull FrameLayout rootView, @NonNull TextView btnToShop,
      @NonNull SmartRefreshLayout emojiContent, @NonNull CirclePercentView emojiCpProgress,
      @NonNull LinearLayout llNoData, @NonNull NestedScrollView nslContent,
      @NonNull RecyclerView rvAllEmoji, @NonNull RecyclerView rvRecentEmoji,
      @NonNull TextView tvAllEmoji, @NonNull TextView tvEmojiLogo, @NonNull TextView tvRecent,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnToShop = btnToShop;
    this.emojiContent = emojiContent;
    this.emojiCpProgress = emojiCpProgress;
    this.llNoData = llNoData;
    this.nslContent = nslContent;
    this.rvAllEmoji = rvAllEmoji;
    this.rvRecentEmoji = rvRecentEmoji;
    this.tvAllEmoji = tvAllEmoji;
    this.tvEmojiLogo = tvEmojiLogo;
    this.tvRecent = tvRecent;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and its layout_ attributes have no
    // parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater would return
    // parent instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_emoji, parent, false);
    // When this is true, parent must not be null, or addView throws NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmojiBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips the return and lands on the throw, carrying the last
    // assigned id. For example, if ll_no_data is absent, the first three views have already been
    // found, nothing after ll_no_data is searched, and the message names ll_no_data.
    missingId: {
      id = R.id.btn_toShop;
      // A view found under this id but of another class fails the cast to the local's type with
      // ClassCastException, not with the missing-view error.
      TextView btnToShop = ViewBindings.findChildViewById(rootView, id);
      if (btnToShop == null) {
        break missingId;
      }

      id = R.id.emoji_content;
      SmartRefreshLayout emojiContent = ViewBindings.findChildViewById(rootView, id);
      if (emojiContent == null) {
        break missingId;
      }

      id = R.id.emoji_cp_progress;
      CirclePercentView emojiCpProgress = ViewBindings.findChildViewById(rootView, id);
      if (emojiCpProgress == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.nsl_content;
      NestedScrollView nslContent = ViewBindings.findChildViewById(rootView, id);
      if (nslContent == null) {
        break missingId;
      }

      id = R.id.rv_all_emoji;
      RecyclerView rvAllEmoji = ViewBindings.findChildViewById(rootView, id);
      if (rvAllEmoji == null) {
        break missingId;
      }

      id = R.id.rv_recent_emoji;
      RecyclerView rvRecentEmoji = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentEmoji == null) {
        break missingId;
      }

      id = R.id.tv_all_emoji;
      TextView tvAllEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvAllEmoji == null) {
        break missingId;
      }

      id = R.id.tv_emoji_logo;
      TextView tvEmojiLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiLogo == null) {
        break missingId;
      }

      id = R.id.tv_recent;
      TextView tvRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecent == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded.
      return new FragmentEmojiBinding((FrameLayout) rootView, btnToShop, emojiContent,
          emojiCpProgress, llNoData, nslContent, rvAllEmoji, rvRecentEmoji, tvAllEmoji, tvEmojiLogo,
          tvRecent, tvTips);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
