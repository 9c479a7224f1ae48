/*
 * Binds the views of a map location screen to typed final fields: a map view, a toolbar, a
 * guideline, two action buttons and two text fields. The inflate overloads build the tree and hand
 * its root to bind. bind searches seven children by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. The root is cast to ConstraintLayout
 * only once all seven are found.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsalio.global.R;
import com.mapbox.maps.MapView;

public final class ActivityChatMapsLocationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from btn_action_location, while navigationButton comes from btn_map_navigation.
   */
  @NonNull
  public final FloatingActionButton locationButton;

  @NonNull
  public final ImageButton navigationButton;

  /**
   * A Guideline is a layout helper view, yet bind still requires it, so removing the guideline
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Filled from tv_location_des, and locationName from tv_location_name; these two lookups run
   * last, in that order.
   */
  @NonNull
  public final TextView locationDescription;

  @NonNull
  public final TextView locationName;

  public ActivityChatMapsLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton locationButton, @NonNull ImageButton navigationButton,
      @NonNull Guideline guideline, @NonNull MapView mapView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView locationDescription, @NonNull TextView locationName) {
    this.rootView = rootView;
    this.locationButton = locationButton;
    this.navigationButton = navigationButton;
    this.guideline = guideline;
    this.mapView = mapView;
    this.toolbar = toolbar;
    this.locationDescription = locationDescription;
    this.locationName = locationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatMapsLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatMapsLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach by itself; with attachToParent true, the parent must be non-null
    // for the addView call that follows.
    View root = inflater.inflate(R.layout.activity_chat_maps_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatMapsLocationBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Because id is assigned before each search, a break leaves it at the failing view. With
    // mapView absent, the message names mapView, and the toolbar and both text views are not
    // searched.
    missingId: {
      id = R.id.btn_action_location;
      FloatingActionButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.btn_map_navigation;
      ImageButton navigationButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_location_des;
      TextView locationDescription = ViewBindings.findChildViewById(rootView, id);
      if (locationDescription == null) {
        break missingId;
      }

      id = R.id.tv_location_name;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      // Cast only after every lookup succeeds, so a root of another type surfaces as a
      // ClassCastException rather than as a missing-view error.
      return new ActivityChatMapsLocationBinding((ConstraintLayout) rootView, locationButton,
          navigationButton, guideline, mapView, toolbar, locationDescription, locationName);
    }
    // The id's resource name is read from the root's Resources to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
