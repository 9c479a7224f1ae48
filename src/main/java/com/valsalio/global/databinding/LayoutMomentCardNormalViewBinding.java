/*
 * Exposes every view of the normal moment card layout through typed final fields, so callers reach
 * them without repeated lookups. inflate loads the layout, adds it to a parent only on request,
 * and hands the root to bind. bind looks up twenty-nine child ids one by one in a fixed order and
 * takes the root itself by cast. The first id that can't be found stops the walk and is reported
 * in a NullPointerException, so a binding exists only when every view was found.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.AspectRatioFrameLayout;
import com.valsalio.framework.view.ballPulseView.BallPulseView;
import com.valsalio.framework.view.emoji.EmojiTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.widget.MomentVoiceView;

public final class LayoutMomentCardNormalViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The Barrier, Guideline and Group fields hold ConstraintLayout helper views. bind looks them up
   * and requires them like every other child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrierStart;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final Guideline beginGuideline;

  @NonNull
  public final BallPulseView bpProgress;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final Group group;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPlayer;

  @NonNull
  public final RoundedImageView ivVideo;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llLocationBar;

  @NonNull
  public final LinearLayout llMediaContainer;

  @NonNull
  public final LinearLayout llVoiceContainer;

  @NonNull
  public final AspectRatioFrameLayout momentVideoView;

  @NonNull
  public final MomentVoiceView momentVoiceView;

  /**
   * This is the same object as rootView: bind casts the root once for this field and again for the
   * constructor's first argument.
   */
  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Bound to R.id.stvText, which is a separate id from R.id.tvText, although both fields are
   * EmojiTextView.
   */
  @NonNull
  public final EmojiTextView stvText;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final EmojiTextView tvText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ProgressBar videoProgress;

  @NonNull
  public final ConstraintLayout viewUserInfo;

  /**
   * Stores each view as given, with no checks. bind is the only shown caller, and it passes
   * arguments only after all of them were found non-null, so code that calls this directly must
   * keep that rule itself.
   */
  public LayoutMomentCardNormalViewBinding(@NonNull LinearLayout rootView,
      @NonNull Barrier barrier, @NonNull Barrier barrierStart, @NonNull Barrier barrierTop,
      @NonNull Guideline beginGuideline, @NonNull BallPulseView bpProgress,
      @NonNull Guideline endGuideline, @NonNull FrameLayout flVideoContainer,
      @NonNull Group group, @NonNull RoundedImageView ivAvatar, @NonNull ImageView ivMore,
      @NonNull ImageView ivPlayer, @NonNull RoundedImageView ivVideo,
      @NonNull LinearLayout llLoading, @NonNull LinearLayout llLocationBar,
      @NonNull LinearLayout llMediaContainer, @NonNull LinearLayout llVoiceContainer,
      @NonNull AspectRatioFrameLayout momentVideoView, @NonNull MomentVoiceView momentVoiceView,
      @NonNull LinearLayout rootContainer, @NonNull EmojiTextView stvText,
      @NonNull TextView tvCommentCount, @NonNull TextView tvDate, @NonNull TextView tvDistance,
      @NonNull TextView tvLikeCount, @NonNull TextView tvLocation, @NonNull TextView tvName,
      @NonNull EmojiTextView tvText, @NonNull TextView tvTime, @NonNull ProgressBar videoProgress,
      @NonNull ConstraintLayout viewUserInfo) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.barrierStart = barrierStart;
    this.barrierTop = barrierTop;
    this.beginGuideline = beginGuideline;
    this.bpProgress = bpProgress;
    this.endGuideline = endGuideline;
    this.flVideoContainer = flVideoContainer;
    this.group = group;
    this.ivAvatar = ivAvatar;
    this.ivMore = ivMore;
    this.ivPlayer = ivPlayer;
    this.ivVideo = ivVideo;
    this.llLoading = llLoading;
    this.llLocationBar = llLocationBar;
    this.llMediaContainer = llMediaContainer;
    this.llVoiceContainer = llVoiceContainer;
    this.momentVideoView = momentVideoView;
    this.momentVoiceView = momentVoiceView;
    this.rootContainer = rootContainer;
    this.stvText = stvText;
    this.tvCommentCount = tvCommentCount;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvLikeCount = tvLikeCount;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvText = tvText;
    this.tvTime = tvTime;
    this.videoProgress = videoProgress;
    this.viewUserInfo = viewUserInfo;
  }

  /**
   * Returns the cast root, the same object that rootContainer holds.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static LayoutMomentCardNormalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMomentCardNormalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for that parent without
    // adding the view. The add happens in the next step, so bind sees the same tree in both cases.
    View root = inflater.inflate(R.layout.layout_moment_card_normal_view, parent, false);
    // When attachToParent is true the parent must be non-null. The null-parent overload above
    // always passes false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMomentCardNormalViewBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // For example, if bp_progress is absent, the first four lookups succeed and id becomes
    // R.id.bp_progress. Its lookup then returns null, and the break skips every later lookup and
    // the constructor, so the message names bp_progress.
    missingId: {
      id = R.id.barrier;
      // findChildViewById searches beneath the root and returns null when no descendant has the
      // id; a root that is not a ViewGroup makes every lookup null, so this first one fails. A
      // found view of the wrong class throws ClassCastException at this assignment instead of the
      // missing-id message.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier_start;
      Barrier barrierStart = ViewBindings.findChildViewById(rootView, id);
      if (barrierStart == null) {
        break missingId;
      }

      id = R.id.barrier_top;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.begin_guideline;
      Guideline beginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (beginGuideline == null) {
        break missingId;
      }

      id = R.id.bp_progress;
      BallPulseView bpProgress = ViewBindings.findChildViewById(rootView, id);
      if (bpProgress == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.flVideoContainer;
      FrameLayout flVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flVideoContainer == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_player;
      ImageView ivPlayer = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayer == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      RoundedImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.llLocationBar;
      LinearLayout llLocationBar = ViewBindings.findChildViewById(rootView, id);
      if (llLocationBar == null) {
        break missingId;
      }

      id = R.id.llMediaContainer;
      LinearLayout llMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMediaContainer == null) {
        break missingId;
      }

      id = R.id.llVoiceContainer;
      LinearLayout llVoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceContainer == null) {
        break missingId;
      }

      id = R.id.moment_videoView;
      AspectRatioFrameLayout momentVideoView = ViewBindings.findChildViewById(rootView, id);
      if (momentVideoView == null) {
        break missingId;
      }

      id = R.id.momentVoiceView;
      MomentVoiceView momentVoiceView = ViewBindings.findChildViewById(rootView, id);
      if (momentVoiceView == null) {
        break missingId;
      }

      // The root is taken by cast, because findChildViewById only searches beneath the root and
      // never matches the root itself. Because this cast comes after the lookups for the first
      // eighteen ids, a root that is not a LinearLayout throws ClassCastException only once those
      // eighteen ids have all been found.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.stvText;
      EmojiTextView stvText = ViewBindings.findChildViewById(rootView, id);
      if (stvText == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvText;
      EmojiTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.video_progress;
      ProgressBar videoProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }

      // This is the last lookup. Construction below is reached only when all twenty-nine ids were
      // found.
      id = R.id.view_user_info;
      ConstraintLayout viewUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewUserInfo == null) {
        break missingId;
      }

      // Casting rootView again here makes rootView and rootContainer refer to the same object.
      return new LayoutMomentCardNormalViewBinding((LinearLayout) rootView, barrier, barrierStart,
          barrierTop, beginGuideline, bpProgress, endGuideline, flVideoContainer, group, ivAvatar,
          ivMore, ivPlayer, ivVideo, llLoading, llLocationBar, llMediaContainer, llVoiceContainer,
          momentVideoView, momentVoiceView, rootContainer, stvText, tvCommentCount, tvDate,
          tvDistance, tvLikeCount, tvLocation, tvName, tvText, tvTime, videoProgress,
          viewUserInfo);
    }
    // getResourceName turns the id left from the failed step into its full resource name, in the
    // form package:type/entry. It throws Resources.NotFoundException instead if the id has no
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
