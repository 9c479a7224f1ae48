/*
 * Binds layout_bottom_sheet, a LinearLayout root whose required children are a divider view, a
 * FrameLayout, a LinearLayout, two ImageViews, a RecyclerView and four TextViews. inflate
 * delegates to bind, which looks up ten child IDs in order, reuses the root as container, and only
 * then builds the binding. Several fields are named differently from their IDs, for example
 * currentLocation from fl_current_location, contentView from item_content_view, recyclerView from
 * recyclerview and locationDesc from tv_location_des. When a layout ID changes, the matching
 * lookup in bind must change with it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class LayoutBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout currentLocation;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView currentText;

  @NonNull
  public final TextView fujingText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView locationDesc;

  /**
   * bind passes the same LinearLayout for both rootView and container.
   */
  public LayoutBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull FrameLayout currentLocation, @NonNull LinearLayout contentView,
      @NonNull ImageView selectedIcon, @NonNull LinearLayout container,
      @NonNull RecyclerView recyclerView, @NonNull ImageView avatar,
      @NonNull TextView currentText, @NonNull TextView fujingText,
      @NonNull TextView locationText, @NonNull TextView locationDesc) {
    this.rootView = rootView;
    this.divider = divider;
    this.currentLocation = currentLocation;
    this.contentView = contentView;
    this.selectedIcon = selectedIcon;
    this.container = container;
    this.recyclerView = recyclerView;
    this.avatar = avatar;
    this.currentText = currentText;
    this.fujingText = fujingText;
    this.locationText = locationText;
    this.locationDesc = locationDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent only provides LayoutParams and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so breaking out of this labelled block leaves it holding the
    // ID that was not found.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fl_current_location;
      FrameLayout currentLocation = ViewBindings.findChildViewById(rootView, id);
      if (currentLocation == null) {
        break missingId;
      }

      id = R.id.item_content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.iv_selected_icon;
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      // The root is cast after the first four lookups, so a root that is not a LinearLayout throws
      // ClassCastException here before recyclerview and the text IDs are checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.recyclerview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      // The riv_avatar view is stored as ImageView, so only ImageView methods are visible through
      // this field, whatever subclass the layout declares.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView currentText = ViewBindings.findChildViewById(rootView, id);
      if (currentText == null) {
        break missingId;
      }

      id = R.id.tv_fujing;
      TextView fujingText = ViewBindings.findChildViewById(rootView, id);
      if (fujingText == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.tv_location_des;
      TextView locationDesc = ViewBindings.findChildViewById(rootView, id);
      if (locationDesc == null) {
        break missingId;
      }

      // container is passed as the first argument, so getRoot returns the same LinearLayout that
      // is also exposed as container.
      return new LayoutBottomSheetBinding(container, divider, currentLocation, contentView,
          selectedIcon, container, recyclerView, avatar, currentText, fujingText, locationText,
          locationDesc);
    }
    // Turns the stored ID into its resource name; for example, a missing tv_location_des gives a
    // message ending in id/tv_location_des.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
