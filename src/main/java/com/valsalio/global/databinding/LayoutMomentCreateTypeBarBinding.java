/*
 * Exposes the four image buttons of the moment create type bar through final fields. inflate loads
 * the layout, adds it to the parent only when attachToParent is true, and then calls bind. bind
 * finds each button by id in a fixed order: album, camera, location, voice. The first id not found
 * ends the search and is named in a NullPointerException, so a partly filled binding is never
 * returned.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class LayoutMomentCreateTypeBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton ivAlbum;

  @NonNull
  public final AppCompatImageButton ivCamera;

  @NonNull
  public final AppCompatImageButton ivLocation;

  @NonNull
  public final AppCompatImageButton ivVoice;

  public LayoutMomentCreateTypeBarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton ivAlbum, @NonNull AppCompatImageButton ivCamera,
      @NonNull AppCompatImageButton ivLocation, @NonNull AppCompatImageButton ivVoice) {
    this.rootView = rootView;
    this.ivAlbum = ivAlbum;
    this.ivCamera = ivCamera;
    this.ivLocation = ivLocation;
    this.ivVoice = ivVoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMomentCreateTypeBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMomentCreateTypeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached in the next step, and only
    // when attachToParent is true. In that case the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_moment_create_type_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMomentCreateTypeBarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the button just tried. For
    // example, a missing iv_location skips the ivVoice lookup and reports iv_location.
    missingId: {
      id = R.id.iv_album;
      AppCompatImageButton ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      AppCompatImageButton ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_location;
      AppCompatImageButton ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      AppCompatImageButton ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      // Reached only when all four buttons were found. A root that is not a LinearLayout throws
      // ClassCastException here, after the lookups.
      return new LayoutMomentCreateTypeBarBinding((LinearLayout) rootView, ivAlbum, ivCamera,
          ivLocation, ivVoice);
    }
    // getResourceName turns the last id tried into its full resource name for the message. It
    // throws Resources.NotFoundException instead if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
