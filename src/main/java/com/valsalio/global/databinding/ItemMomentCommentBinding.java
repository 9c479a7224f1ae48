/*
 * Binds item_moment_comment: a FrameLayout root with an EmojiTextView comment_content, TextViews
 * comment_time, comment_username and tv_praise_num, a RoundedImageView avatar, a plain View
 * item_divider, and a praise ImageView inside a LinearLayout. inflate builds the tree and hands it
 * to bind. bind does eight lookups in a fixed order and builds the holder only when every one
 * succeeds. Otherwise it throws, naming the first absent id.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.emoji.EmojiTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemMomentCommentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmojiTextView commentContent;

  @NonNull
  public final TextView commentTime;

  @NonNull
  public final TextView commentUsername;

  @NonNull
  public final RoundedImageView itemCommentAvatar;

  /**
   * Typed as a plain View, so any widget with id item_divider satisfies bind.
   */
  @NonNull
  public final View itemDivider;

  @NonNull
  public final ImageView ivPraise;

  @NonNull
  public final LinearLayout llPraise;

  @NonNull
  public final TextView tvPraiseNum;

  /**
   * commentTime and commentUsername are adjacent TextViews, as are the other text parameters. A
   * swapped argument still compiles, so keep bind's order.
   */
  public ItemMomentCommentBinding(@NonNull FrameLayout rootView,
      @NonNull EmojiTextView commentContent, @NonNull TextView commentTime,
      @NonNull TextView commentUsername, @NonNull RoundedImageView itemCommentAvatar,
      @NonNull View itemDivider, @NonNull ImageView ivPraise, @NonNull LinearLayout llPraise,
      @NonNull TextView tvPraiseNum) {
    this.rootView = rootView;
    this.commentContent = commentContent;
    this.commentTime = commentTime;
    this.commentUsername = commentUsername;
    this.itemCommentAvatar = itemCommentAvatar;
    this.itemDivider = itemDivider;
    this.ivPraise = ivPraise;
    this.llPraise = llPraise;
    this.tvPraiseNum = tvPraiseNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching happens in the addView below
    // when requested.
    View root = inflater.inflate(R.layout.item_moment_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.comment_content;
      // findChildViewById is generic, so the type check happens at this assignment. A view with
      // this id but of another class throws a ClassCastException, not the missing-view error. The
      // same holds for every lookup below.
      EmojiTextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.comment_time;
      TextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      id = R.id.comment_username;
      TextView commentUsername = ViewBindings.findChildViewById(rootView, id);
      if (commentUsername == null) {
        break missingId;
      }

      id = R.id.item_comment_avatar;
      RoundedImageView itemCommentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentAvatar == null) {
        break missingId;
      }

      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.iv_praise;
      ImageView ivPraise = ViewBindings.findChildViewById(rootView, id);
      if (ivPraise == null) {
        break missingId;
      }

      id = R.id.ll_praise;
      LinearLayout llPraise = ViewBindings.findChildViewById(rootView, id);
      if (llPraise == null) {
        break missingId;
      }

      id = R.id.tv_praise_num;
      TextView tvPraiseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseNum == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups pass. A root that is not a FrameLayout
      // throws a ClassCastException here.
      return new ItemMomentCommentBinding((FrameLayout) rootView, commentContent, commentTime,
          commentUsername, itemCommentAvatar, itemDivider, ivPraise, llPraise, tvPraiseNum);
    }
    // For example, if the first four views exist but item_divider does not, id holds
    // R.id.item_divider at the break. The message names it, and iv_praise, ll_praise and
    // tv_praise_num are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
