/*
 * Binds the dialog_ios_card_forward_video layout to final fields. These are a FrameLayout root
 * that also serves as the container, a close icon, a play icon, a VideoView, and a progress row
 * with current time, seek bar and total time. Callers inflate through one of the inflate methods
 * or pass an existing root to bind. bind checks seven child ids in a fixed order and throws a
 * NullPointerException naming the first one absent, so a binding it returns has every view
 * present. The class holds references only and runs no playback itself.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class DialogIosCardForwardVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView, since bind passes the one root for both.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView closeFragment;

  @NonNull
  public final ImageView playIcon;

  /**
   * The LinearLayout with id ll_progress. The two time labels and the seek bar are looked up from
   * the root, not through this field.
   */
  @NonNull
  public final LinearLayout progress;

  @NonNull
  public final TextView videoNowTime;

  @NonNull
  public final SeekBar videoSeekBar;

  @NonNull
  public final TextView videoTotalTime;

  @NonNull
  public final VideoView video;

  public DialogIosCardForwardVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView closeFragment,
      @NonNull ImageView playIcon, @NonNull LinearLayout progress, @NonNull TextView videoNowTime,
      @NonNull SeekBar videoSeekBar, @NonNull TextView videoTotalTime, @NonNull VideoView video) {
    this.rootView = rootView;
    this.container = container;
    this.closeFragment = closeFragment;
    this.playIcon = playIcon;
    this.progress = progress;
    this.videoNowTime = videoNowTime;
    this.videoSeekBar = videoSeekBar;
    this.videoTotalTime = videoTotalTime;
    this.video = video;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIosCardForwardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIosCardForwardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ios_card_forward_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIosCardForwardVideoBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view is missing; id then names it.
    int id;
    missingId: {
      // The root is cast, not looked up, because it is the container itself. A root of another
      // type fails here with ClassCastException before any child lookup.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.iv_close_fragment;
      ImageView closeFragment = ViewBindings.findChildViewById(rootView, id);
      if (closeFragment == null) {
        break missingId;
      }

      id = R.id.iv_play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.video_now_time;
      TextView videoNowTime = ViewBindings.findChildViewById(rootView, id);
      if (videoNowTime == null) {
        break missingId;
      }

      id = R.id.video_seekBar;
      SeekBar videoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekBar == null) {
        break missingId;
      }

      id = R.id.video_total_time;
      TextView videoTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (videoTotalTime == null) {
        break missingId;
      }

      // vv_video is checked last, so its absence is reported only when all six earlier views were
      // found.
      id = R.id.vv_video;
      VideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      return new DialogIosCardForwardVideoBinding((FrameLayout) rootView, container, closeFragment,
          playIcon, progress, videoNowTime, videoSeekBar, videoTotalTime, video);
    }
    // For example, a layout lacking video_seekBar produces a message ending in id/video_seekBar,
    // because that is the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
