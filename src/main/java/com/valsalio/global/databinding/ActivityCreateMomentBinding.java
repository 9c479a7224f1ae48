/*
 * Holds direct references to the views of the create-moment layout, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or hands an already inflated root to bind directly. bind
 * resolves all seventeen child views by id and stops at the first one it cannot find; otherwise it
 * passes them, with the root, to the constructor, which stores each one in a final field. The
 * object never changes after that, and getRoot returns the root, which must be a LinearLayout.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.emoji.EditTextWithScrollView;
import com.valsalio.global.R;
import com.valsalio.global.widget.MomentCreateTypeBar;
import com.valsalio.global.widget.MomentVoiceView;
import com.valsalio.global.widget.TopBarView;

public final class ActivityCreateMomentBinding implements ViewBinding {
  /**
   * The top-level view of the layout: bind casts the view it was given to LinearLayout and stores
   * that same object here.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnPost;

  @NonNull
  public final EditTextWithScrollView etMomentText;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ImageView ivDeleteVideo;

  @NonNull
  public final ImageView ivDeleteVoice;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivLocationCross;

  @NonNull
  public final LinearLayout llLocationBar;

  @NonNull
  public final LinearLayout llVoice;

  @NonNull
  public final MomentCreateTypeBar momentCreateTypeBar;

  @NonNull
  public final MomentVoiceView momentVoiceView;

  @NonNull
  public final LinearLayout rlBottom;

  @NonNull
  public final RecyclerView rvPics;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView tvContentCountLimit;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final FrameLayout videoContainer;

  /**
   * Stores each reference as given and checks none of them. Only bind ensures that every view was
   * found, so a direct caller must supply real views itself.
   */
  public ActivityCreateMomentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnPost, @NonNull EditTextWithScrollView etMomentText,
      @NonNull FrameLayout flVideo, @NonNull ImageView ivDeleteVideo,
      @NonNull ImageView ivDeleteVoice, @NonNull ImageView ivLocation,
      @NonNull ImageView ivLocationCross, @NonNull LinearLayout llLocationBar,
      @NonNull LinearLayout llVoice, @NonNull MomentCreateTypeBar momentCreateTypeBar,
      @NonNull MomentVoiceView momentVoiceView, @NonNull LinearLayout rlBottom,
      @NonNull RecyclerView rvPics, @NonNull TopBarView topBar,
      @NonNull TextView tvContentCountLimit, @NonNull TextView tvLocation,
      @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.btnPost = btnPost;
    this.etMomentText = etMomentText;
    this.flVideo = flVideo;
    this.ivDeleteVideo = ivDeleteVideo;
    this.ivDeleteVoice = ivDeleteVoice;
    this.ivLocation = ivLocation;
    this.ivLocationCross = ivLocationCross;
    this.llLocationBar = llLocationBar;
    this.llVoice = llVoice;
    this.momentCreateTypeBar = momentCreateTypeBar;
    this.momentVoiceView = momentVoiceView;
    this.rlBottom = rlBottom;
    this.rvPics = rvPics;
    this.topBar = topBar;
    this.tvContentCountLimit = tvContentCountLimit;
    this.tvLocation = tvLocation;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateMomentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that parent's type.
    // Passing false keeps the returned view as the inflated root rather than the parent, and any
    // attaching is left to the addView below.
    View root = inflater.inflate(R.layout.activity_create_moment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a layout missing a child still throws even though its root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCreateMomentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // id always holds the id of the lookup that ran last, so after a break it names exactly the
    // view that was missing. Lookups run in field order, so only the first absent view is
    // reported: with both etMomentText and rvPics missing, the error names etMomentText.
    missingId: {
      id = R.id.btn_post;
      // findChildViewById returns null when no view with this id exists under rootView. The
      // variable's type fixes the class the result is cast to, so a view with the right id but
      // another class fails with ClassCastException instead of reaching the error below.
      AppCompatButton btnPost = ViewBindings.findChildViewById(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.etMomentText;
      EditTextWithScrollView etMomentText = ViewBindings.findChildViewById(rootView, id);
      if (etMomentText == null) {
        break missingId;
      }

      id = R.id.flVideo;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.ivDeleteVideo;
      ImageView ivDeleteVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteVideo == null) {
        break missingId;
      }

      id = R.id.ivDeleteVoice;
      ImageView ivDeleteVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteVoice == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivLocationCross;
      ImageView ivLocationCross = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationCross == null) {
        break missingId;
      }

      id = R.id.llLocationBar;
      LinearLayout llLocationBar = ViewBindings.findChildViewById(rootView, id);
      if (llLocationBar == null) {
        break missingId;
      }

      id = R.id.llVoice;
      LinearLayout llVoice = ViewBindings.findChildViewById(rootView, id);
      if (llVoice == null) {
        break missingId;
      }

      id = R.id.momentCreateTypeBar;
      MomentCreateTypeBar momentCreateTypeBar = ViewBindings.findChildViewById(rootView, id);
      if (momentCreateTypeBar == null) {
        break missingId;
      }

      id = R.id.momentVoiceView;
      MomentVoiceView momentVoiceView = ViewBindings.findChildViewById(rootView, id);
      if (momentVoiceView == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      LinearLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rvPics;
      RecyclerView rvPics = ViewBindings.findChildViewById(rootView, id);
      if (rvPics == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvContentCountLimit;
      TextView tvContentCountLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCountLimit == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout's top view to be a
      // LinearLayout; any other class throws ClassCastException here.
      return new ActivityCreateMomentBinding((LinearLayout) rootView, btnPost, etMomentText,
          flVideo, ivDeleteVideo, ivDeleteVoice, ivLocation, ivLocationCross, llLocationBar,
          llVoice, momentCreateTypeBar, momentVoiceView, rlBottom, rvPics, topBar,
          tvContentCountLimit, tvLocation, videoContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so for btn_post the
    // message ends in the package name followed by :id/btn_post.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown although no null was dereferenced; it marks a layout that
    // lacks a view this holder needs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
