/*
 * Binds the layout_indicator layout, a RelativeLayout root with close, delete, download, forward
 * and more ImageViews, a media container, progress and size views, and the views with video_ IDs
 * including a SeekBar. inflate turns the layout into a view tree, and bind checks fifteen child
 * IDs in a fixed order from bottom_toolbar to video_total_time. bind throws a NullPointerException
 * with the resource name of the first ID it cannot find. containerLayout is the root itself rather
 * than a looked-up child. Every field is final, so a binding refers to one inflated tree for its
 * lifetime.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.global.R;

public final class LayoutIndicatorBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Bound from bottom_toolbar; this is the first lookup in bind, so it is the ID reported when a
   * layout has none of the required views.
   */
  @NonNull
  public final ConstraintLayout bottomToolbar;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final ImageView forwardButton;

  @NonNull
  public final ImageView moreButton;

  /**
   * Filled from ID cl_container; that view must be a FrameLayout at runtime, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout mediaContainer;

  /**
   * Same RelativeLayout as rootView, set by casting the root in bind.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final ImageView play;

  @NonNull
  public final LinearLayout progressLayout;

  /**
   * RoundLinearLayout comes from the project's framework view package; bound from ID
   * originalLayout.
   */
  @NonNull
  public final RoundLinearLayout originalLayout;

  /**
   * Bound from ID size.
   */
  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView nowTime;

  /**
   * Separate from play: this one comes from video_play_button, while play comes from iv_play.
   */
  @NonNull
  public final ImageView videoPlayButton;

  /**
   * Bound from video_seekBar; a SeekBar subclass also satisfies the cast.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalTime;

  public LayoutIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bottomToolbar, @NonNull ImageView closeButton,
      @NonNull ImageView deleteButton, @NonNull ImageView downloadButton,
      @NonNull ImageView forwardButton, @NonNull ImageView moreButton,
      @NonNull FrameLayout mediaContainer, @NonNull RelativeLayout containerLayout,
      @NonNull ImageView play, @NonNull LinearLayout progressLayout,
      @NonNull RoundLinearLayout originalLayout, @NonNull TextView sizeText,
      @NonNull TextView nowTime, @NonNull ImageView videoPlayButton, @NonNull SeekBar seekBar,
      @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.bottomToolbar = bottomToolbar;
    this.closeButton = closeButton;
    this.deleteButton = deleteButton;
    this.downloadButton = downloadButton;
    this.forwardButton = forwardButton;
    this.moreButton = moreButton;
    this.mediaContainer = mediaContainer;
    this.containerLayout = containerLayout;
    this.play = play;
    this.progressLayout = progressLayout;
    this.originalLayout = originalLayout;
    this.sizeText = sizeText;
    this.nowTime = nowTime;
    this.videoPlayButton = videoPlayButton;
    this.seekBar = seekBar;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated RelativeLayout root rather than
    // parent, which is what bind expects; the attach, when asked for, is done below.
    View root = inflater.inflate(R.layout.layout_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIndicatorBinding bind(@NonNull View rootView) {
    // `id` holds the view looked up last, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bottom_toolbar;
      // findChildViewById searches the root's descendants, so an ID that only the root itself
      // carries is not found here.
      ConstraintLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.button_delete;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.button_download;
      ImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.button_forward;
      ImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.button_more;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.cl_container;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      // Cast without a lookup and without touching id; if a check after this fails, the message
      // still names that later ID, not this one.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.iv_play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.originalLayout;
      RoundLinearLayout originalLayout = ViewBindings.findChildViewById(rootView, id);
      if (originalLayout == null) {
        break missingId;
      }

      id = R.id.size;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.video_now_time;
      TextView nowTime = ViewBindings.findChildViewById(rootView, id);
      if (nowTime == null) {
        break missingId;
      }

      id = R.id.video_play_button;
      ImageView videoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayButton == null) {
        break missingId;
      }

      id = R.id.video_seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.video_total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups return non-null views; the same root is passed as
      // both rootView and containerLayout.
      return new LayoutIndicatorBinding((RelativeLayout) rootView, bottomToolbar, closeButton,
          deleteButton, downloadButton, forwardButton, moreButton, mediaContainer, containerLayout,
          play, progressLayout, originalLayout, sizeText, nowTime, videoPlayButton, seekBar,
          totalTime);
    }
    // Example: a layout lacking both video_seekBar and video_total_time fails at video_seekBar,
    // and the message ends in id/video_seekBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
