/*
 * Binds the views of the camera and video capture layout to typed final fields, so callers reach
 * them without their own lookups. Either inflate overload inflates the layout and hands the root
 * to bind. bind looks up twelve child views by id in a fixed order and fails on the first one that
 * is absent. The root itself fills both rootView and contentLayout. The constructor only stores
 * references, so an instance built directly skips every check that bind performs.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.HorizontalSelectedView;
import com.valsalio.framework.view.round.RoundView;
import com.valsalio.global.R;

/**
 * Holds one reference per view of the layout; every field is final and set once in the
 * constructor.
 */
public final class ActivityCameraVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView switchButton;

  @NonNull
  public final RoundView photographButton;

  @NonNull
  public final RoundView buttonBorder;

  /**
   * Points at the same ConstraintLayout object as rootView, because bind passes the cast root for
   * both arguments instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Group selectedGroup;

  @NonNull
  public final HorizontalSelectedView selectedView;

  /**
   * Filled from the view with id hv_selected_view, while selectedView comes from hv_selected; the
   * two ids differ only by a suffix, so keep them apart when editing the layout.
   */
  @NonNull
  public final RoundView selectedIndicator;

  @NonNull
  public final ImageView flipPreview;

  @NonNull
  public final TextView videoTime;

  @NonNull
  public final PreviewView viewFinder;

  @NonNull
  public final View footer;

  @NonNull
  public final View header;

  public ActivityCameraVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull ImageView switchButton,
      @NonNull RoundView photographButton, @NonNull RoundView buttonBorder,
      @NonNull ConstraintLayout contentLayout, @NonNull Group selectedGroup,
      @NonNull HorizontalSelectedView selectedView, @NonNull RoundView selectedIndicator,
      @NonNull ImageView flipPreview, @NonNull TextView videoTime, @NonNull PreviewView viewFinder,
      @NonNull View footer, @NonNull View header) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.switchButton = switchButton;
    this.photographButton = photographButton;
    this.buttonBorder = buttonBorder;
    this.contentLayout = contentLayout;
    this.selectedGroup = selectedGroup;
    this.selectedView = selectedView;
    this.selectedIndicator = selectedIndicator;
    this.flipPreview = flipPreview;
    this.videoTime = videoTime;
    this.viewFinder = viewFinder;
    this.footer = footer;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attachment is asked for, it happens in the next
    // lines through addView, and a given parent still lends its layout parameters to the root.
    View root = inflater.inflate(R.layout.activity_camera_video, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraVideoBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Each lookup assigns id before searching, so leaving the labelled block at a null result
    // carries the id of exactly that view. For example, if the cancel and switch buttons exist but
    // btn_photograph does not, the exception names btn_photograph and the later lookups never run.
    missingId: {
      id = R.id.btn_camera_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_camera_switch;
      ImageView switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.btn_photograph;
      RoundView photographButton = ViewBindings.findChildViewById(rootView, id);
      if (photographButton == null) {
        break missingId;
      }

      id = R.id.button_border;
      RoundView buttonBorder = ViewBindings.findChildViewById(rootView, id);
      if (buttonBorder == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a layout whose root is not a
      // ConstraintLayout fails here with a ClassCastException before the remaining lookups.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.group_selected;
      Group selectedGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectedGroup == null) {
        break missingId;
      }

      id = R.id.hv_selected;
      HorizontalSelectedView selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      id = R.id.hv_selected_view;
      RoundView selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      id = R.id.iv_flip_preview;
      ImageView flipPreview = ViewBindings.findChildViewById(rootView, id);
      if (flipPreview == null) {
        break missingId;
      }

      id = R.id.tv_video_time;
      TextView videoTime = ViewBindings.findChildViewById(rootView, id);
      if (videoTime == null) {
        break missingId;
      }

      id = R.id.view_finder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      id = R.id.view_footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.view_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new ActivityCameraVideoBinding((ConstraintLayout) rootView, cancelButton, switchButton,
          photographButton, buttonBorder, contentLayout, selectedGroup, selectedView,
          selectedIndicator, flipPreview, videoTime, viewFinder, footer, header);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull promise of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
