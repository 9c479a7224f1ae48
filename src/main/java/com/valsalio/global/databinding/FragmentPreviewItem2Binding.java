/*
 * Exposes the views of the fragment_preview_item2 layout: a FrameLayout root holding a
 * CirclePercentView, a PhotoView, an ImageView and a VideoView. inflate builds the tree and passes
 * it to bind, which can also take an already inflated tree. bind requires all four children before
 * creating the object, so each field of a returned instance is non-null. A tree lacking one of
 * them throws a NullPointerException with that child's resource name.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.valsalio.framework.view.progressView.CirclePercentView;
import com.valsalio.global.R;

public final class FragmentPreviewItem2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final CirclePercentView cpProgress;

  @NonNull
  public final PhotoView imageView;

  @NonNull
  public final ImageView videoPlayButton;

  @NonNull
  public final VideoView videoView;

  public FragmentPreviewItem2Binding(@NonNull FrameLayout root,
      @NonNull CirclePercentView cpProgress, @NonNull PhotoView imageView,
      @NonNull ImageView videoPlayButton, @NonNull VideoView videoView) {
    this.root = root;
    this.cpProgress = cpProgress;
    this.imageView = imageView;
    this.videoPlayButton = videoPlayButton;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPreviewItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that the parent only yields layout params. When attachToParent
    // is true the root is added by hand, so parent must be non-null in that case. That addition
    // precedes bind, so the parent keeps the view even if bind throws.
    View root = inflater.inflate(R.layout.fragment_preview_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewItem2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // The lookups run in the order cp_progress, image_view, video_play_button, video_view. id
    // keeps the ID of the first one that returns null, so only that one appears in the error.
    missingId: {
      id = R.id.cp_progress;
      CirclePercentView cpProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpProgress == null) {
        break missingId;
      }

      id = R.id.image_view;
      PhotoView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.video_play_button;
      ImageView videoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayButton == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root is cast, so a root that is not a
      // FrameLayout throws ClassCastException instead.
      return new FragmentPreviewItem2Binding((FrameLayout) rootView, cpProgress, imageView,
          videoPlayButton, videoView);
    }
    // The recorded integer ID is turned into its full resource name. If video_view alone were
    // missing, for instance, the message would end in id/video_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
