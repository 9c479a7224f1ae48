/*
 * Binds the activity_camera_preview layout, rooted in a ConstraintLayout, to seven child views: an
 * image button, two MaterialButtons, a PhotoView, a VideoView and two plain Views. inflate turns
 * the layout resource into a tree and hands it to bind. bind resolves every child in a fixed order
 * before it constructs the binding, so a returned instance never has a missing child.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;
import com.valsalio.global.R;

public final class ActivityCameraPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnPlayVideo;

  @NonNull
  public final MaterialButton btnReplyPhoto;

  @NonNull
  public final MaterialButton btnSendPhoto;

  @NonNull
  public final PhotoView ivPhotoPreview;

  /**
   * Typed only as View, so bind accepts any view class under R.id.view_footer. The same holds for
   * viewHeader.
   */
  @NonNull
  public final View viewFooter;

  @NonNull
  public final View viewHeader;

  /**
   * bind requires the view under R.id.vv_video_preview to be a VideoView; another class makes the
   * assignment throw ClassCastException.
   */
  @NonNull
  public final VideoView vvVideoPreview;

  /**
   * btnReplyPhoto and btnSendPhoto share a type, as do viewFooter and viewHeader, so the compiler
   * cannot catch either pair being swapped.
   */
  public ActivityCameraPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnPlayVideo, @NonNull MaterialButton btnReplyPhoto,
      @NonNull MaterialButton btnSendPhoto, @NonNull PhotoView ivPhotoPreview,
      @NonNull View viewFooter, @NonNull View viewHeader, @NonNull VideoView vvVideoPreview) {
    this.rootView = rootView;
    this.btnPlayVideo = btnPlayVideo;
    this.btnReplyPhoto = btnReplyPhoto;
    this.btnSendPhoto = btnSendPhoto;
    this.ivPhotoPreview = ivPhotoPreview;
    this.viewFooter = viewFooter;
    this.viewHeader = viewHeader;
    this.vvVideoPreview = vvVideoPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. The parent only supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_camera_preview, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If btn_play_video resolves but btn_reply_photo does not, the break leaves id as
    // R.id.btn_reply_photo, and the five later ids are never searched.
    missingId: {
      id = R.id.btn_play_video;
      AppCompatImageButton btnPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayVideo == null) {
        break missingId;
      }

      id = R.id.btn_reply_photo;
      MaterialButton btnReplyPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnReplyPhoto == null) {
        break missingId;
      }

      id = R.id.btn_send_photo;
      MaterialButton btnSendPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnSendPhoto == null) {
        break missingId;
      }

      id = R.id.iv_photo_preview;
      PhotoView ivPhotoPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoPreview == null) {
        break missingId;
      }

      id = R.id.view_footer;
      View viewFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewFooter == null) {
        break missingId;
      }

      id = R.id.view_header;
      View viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      id = R.id.vv_video_preview;
      VideoView vvVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (vvVideoPreview == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws.
      return new ActivityCameraPreviewBinding((ConstraintLayout) rootView, btnPlayVideo,
          btnReplyPhoto, btnSendPhoto, ivPhotoPreview, viewFooter, viewHeader, vvVideoPreview);
    }
    // Reports the first missing child by its resource name, not by its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
