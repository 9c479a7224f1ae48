/*
 * Binds the activity_preview_avatar layout: a ConstraintLayout root holding a download ImageView,
 * a PhotoView for the avatar and a TopBarView. Both inflate overloads inflate the layout detached
 * and pass its root to bind. bind resolves the three children in a fixed order and either returns
 * a binding with all fields set or throws, naming the first ID it could not find.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public final class ActivityPreviewAvatarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonDownload;

  /**
   * Resolved from ID pv_avatar_view; PhotoView is the zoomable image view from the PhotoView
   * library.
   */
  @NonNull
  public final PhotoView avatarView;

  @NonNull
  public final TopBarView topBar;

  public ActivityPreviewAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonDownload, @NonNull PhotoView avatarView,
      @NonNull TopBarView topBar) {
    this.rootView = rootView;
    this.buttonDownload = buttonDownload;
    this.avatarView = avatarView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preview_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewAvatarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If button_download and pv_avatar_view resolve but topBar is absent, the break leaves id
    // equal to R.id.topBar, and that ID's resource name goes into the exception message.
    missingId: {
      id = R.id.button_download;
      ImageView buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.pv_avatar_view;
      PhotoView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast ties this binding to a layout whose root is a ConstraintLayout.
      return new ActivityPreviewAvatarBinding((ConstraintLayout) rootView, buttonDownload,
          avatarView, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
