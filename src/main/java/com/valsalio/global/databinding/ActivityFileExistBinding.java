/*
 * Binds the activity_file_exist layout, twenty-two views under a FrameLayout root, to typed final
 * fields: a ConstraintLayout, three FrameLayouts, five ImageViews, six TextViews, three
 * LinearLayouts, a RelativeLayout, a PhotoView, a SeekBar and a VideoView. inflate builds the tree
 * unattached, adds it to parent only when asked, and passes the root to bind. bind resolves every
 * child in a fixed order and constructs the binding only if all are found. Otherwise it throws,
 * naming the first missing id, so callers can use any field without null checks.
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
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.valsalio.global.R;

public final class ActivityFileExistBinding implements ViewBinding {
  /**
   * Typed FrameLayout to match the cast in bind; getRoot returns this same object.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bottomToolbar;

  /**
   * Typed FrameLayout rather than an image view, so only ViewGroup and View methods apply to it.
   */
  @NonNull
  public final FrameLayout buttonBack;

  @NonNull
  public final ImageView buttonDelete;

  @NonNull
  public final ImageView buttonDownload;

  @NonNull
  public final TextView chatName;

  @NonNull
  public final FrameLayout clContainer;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageView forwardView;

  @NonNull
  public final TextView imageTime;

  /**
   * The type comes from the PhotoView library rather than the platform, so the view registered
   * under image_view must be that class, or the assignment in bind fails.
   */
  @NonNull
  public final PhotoView imageView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llDes;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout originalLayout;

  @NonNull
  public final RelativeLayout rlTbsView;

  @NonNull
  public final TextView size;

  @NonNull
  public final FrameLayout topToolbar;

  @NonNull
  public final TextView videoNowTime;

  @NonNull
  public final ImageView videoPlayButton;

  @NonNull
  public final SeekBar videoSeekBar;

  @NonNull
  public final TextView videoTotalTime;

  @NonNull
  public final VideoView videoView;

  /**
   * Takes twenty-three views in field order. Arguments of the same type, such as the six
   * TextViews, can be swapped without any error, so calls must follow bind's order exactly.
   */
  public ActivityFileExistBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout bottomToolbar, @NonNull FrameLayout buttonBack,
      @NonNull ImageView buttonDelete, @NonNull ImageView buttonDownload,
      @NonNull TextView chatName, @NonNull FrameLayout clContainer, @NonNull TextView fileName,
      @NonNull ImageView forwardView, @NonNull TextView imageTime, @NonNull PhotoView imageView,
      @NonNull ImageView ivPlay, @NonNull LinearLayout llDes, @NonNull LinearLayout llProgress,
      @NonNull LinearLayout originalLayout, @NonNull RelativeLayout rlTbsView,
      @NonNull TextView size, @NonNull FrameLayout topToolbar, @NonNull TextView videoNowTime,
      @NonNull ImageView videoPlayButton, @NonNull SeekBar videoSeekBar,
      @NonNull TextView videoTotalTime, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.bottomToolbar = bottomToolbar;
    this.buttonBack = buttonBack;
    this.buttonDelete = buttonDelete;
    this.buttonDownload = buttonDownload;
    this.chatName = chatName;
    this.clContainer = clContainer;
    this.fileName = fileName;
    this.forwardView = forwardView;
    this.imageTime = imageTime;
    this.imageView = imageView;
    this.ivPlay = ivPlay;
    this.llDes = llDes;
    this.llProgress = llProgress;
    this.originalLayout = originalLayout;
    this.rlTbsView = rlTbsView;
    this.size = size;
    this.topToolbar = topToolbar;
    this.videoNowTime = videoNowTime;
    this.videoPlayButton = videoPlayButton;
    this.videoSeekBar = videoSeekBar;
    this.videoTotalTime = videoTotalTime;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileExistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileExistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; passing parent only supplies layout params, and attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_file_exist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileExistBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Twenty-two lookups run in order from bottom_toolbar through video_view, and each one ends
    // the block on null. If image_view and video_view are both missing, the tenth lookup breaks
    // out and the message names image_view, while video_view is never searched.
    missingId: {
      id = R.id.bottom_toolbar;
      ConstraintLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.button_back;
      FrameLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_delete;
      ImageView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_download;
      ImageView buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.chat_name;
      TextView chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.cl_container;
      FrameLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.forward_view;
      ImageView forwardView = ViewBindings.findChildViewById(rootView, id);
      if (forwardView == null) {
        break missingId;
      }

      id = R.id.image_time;
      TextView imageTime = ViewBindings.findChildViewById(rootView, id);
      if (imageTime == null) {
        break missingId;
      }

      id = R.id.image_view;
      // The generic lookup casts to PhotoView on assignment, so a view of another class under
      // image_view throws ClassCastException here instead of being reported as missing.
      PhotoView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ll_des;
      LinearLayout llDes = ViewBindings.findChildViewById(rootView, id);
      if (llDes == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.originalLayout;
      LinearLayout originalLayout = ViewBindings.findChildViewById(rootView, id);
      if (originalLayout == null) {
        break missingId;
      }

      id = R.id.rl_tbsView;
      RelativeLayout rlTbsView = ViewBindings.findChildViewById(rootView, id);
      if (rlTbsView == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      FrameLayout topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.video_now_time;
      TextView videoNowTime = ViewBindings.findChildViewById(rootView, id);
      if (videoNowTime == null) {
        break missingId;
      }

      id = R.id.video_play_button;
      ImageView videoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayButton == null) {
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

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed. The root cast requires a FrameLayout
      // root; any other type throws ClassCastException.
      return new ActivityFileExistBinding((FrameLayout) rootView, bottomToolbar, buttonBack,
          buttonDelete, buttonDownload, chatName, clContainer, fileName, forwardView, imageTime,
          imageView, ivPlay, llDes, llProgress, originalLayout, rlTbsView, size, topToolbar,
          videoNowTime, videoPlayButton, videoSeekBar, videoTotalTime, videoView);
    }
    // The message is the fixed prefix plus the full resource name of the failed id, for example a
    // name ending in :id/video_view when only that last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
