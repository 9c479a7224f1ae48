/*
 * Binds the chat location-send screen's layout to typed view references, so callers reach its map,
 * search and bottom-sheet widgets without repeated lookups. Both inflate overloads load the layout
 * and hand the root to bind. bind resolves sixteen child views by id in a fixed order, then either
 * builds the binding or throws an exception naming the first id it could not find. Every field is
 * final and set once in the constructor, so a binding does not change after bind returns. getRoot
 * gives the CoordinatorLayout that a caller passes to setContentView or adds to a hierarchy.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.valsalio.framework.view.round.RoundFrameLayout;
import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.framework.view.round.RoundView;
import com.valsalio.global.R;
import com.mapbox.maps.MapView;

public final class ActivityChatMapsSendBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to CoordinatorLayout only after every
   * child lookup has succeeded, so a root of another class fails with a ClassCastException, not
   * with the missing-view error.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton actionLocationButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final RoundFrameLayout searchButtonLayout;

  @NonNull
  public final MaterialButton sendLocationButton;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final ImageView poiMarkerImage;

  @NonNull
  public final RoundLinearLayout bottomSheetLayout;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final FrameLayout mapLayout;

  /**
   * Map widget from the Mapbox SDK; this binding only holds the reference and passes no lifecycle
   * calls to it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Looked up under the id searchView, while the field named searchView below comes from
   * view_search; keep this pairing in mind when renaming either id in the layout.
   */
  @NonNull
  public final RecyclerView searchResultView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView searchTextView;

  @NonNull
  public final RoundView instructView;

  /**
   * Resolved from view_search, not from the searchView id that fills searchResultView.
   */
  @NonNull
  public final LinearLayout searchView;

  /**
   * Stores each argument as given and checks none of them, despite the non-null annotations.
   * Calling this directly skips the lookups in bind, so each argument must already be the matching
   * view from the same hierarchy.
   */
  public ActivityChatMapsSendBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton actionLocationButton, @NonNull MaterialButton cancelButton,
      @NonNull RoundFrameLayout searchButtonLayout, @NonNull MaterialButton sendLocationButton,
      @NonNull TextInputEditText searchEditText, @NonNull ImageView poiMarkerImage,
      @NonNull RoundLinearLayout bottomSheetLayout, @NonNull ProgressBar loadingView,
      @NonNull FrameLayout mapLayout, @NonNull MapView mapView, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView searchResultView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView searchTextView, @NonNull RoundView instructView,
      @NonNull LinearLayout searchView) {
    this.rootView = rootView;
    this.actionLocationButton = actionLocationButton;
    this.cancelButton = cancelButton;
    this.searchButtonLayout = searchButtonLayout;
    this.sendLocationButton = sendLocationButton;
    this.searchEditText = searchEditText;
    this.poiMarkerImage = poiMarkerImage;
    this.bottomSheetLayout = bottomSheetLayout;
    this.loadingView = loadingView;
    this.mapLayout = mapLayout;
    this.mapView = mapView;
    this.recyclerView = recyclerView;
    this.searchResultView = searchResultView;
    this.toolbar = toolbar;
    this.searchTextView = searchTextView;
    this.instructView = instructView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the stored root; no view is created or looked up here.
    return rootView;
  }

  @NonNull
  public static ActivityChatMapsSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes have no container to resolve
    // against; this suits Activity.setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatMapsSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attach set to false, so the inflater can build layout params from parent
    // while attachment waits for the step below. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_chat_maps_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run whether or not the root was attached, so a layout without one of the
    // required ids fails here, right after inflation.
    return bind(root);
  }

  @NonNull
  public static ActivityChatMapsSendBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // The lookups run in declaration order, and id always holds the id of the latest attempt, so
    // after a break it names the first view not found. For example, if btn_cancel is absent, the
    // block stops at the second lookup and the message names btn_cancel.
    missingId: {
      id = R.id.btn_action_location;
      // findChildViewById searches beneath rootView, not the root itself. The result type is
      // inferred from the assignment, so a view of another class under this id throws a
      // ClassCastException here.
      FloatingActionButton actionLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (actionLocationButton == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_search;
      RoundFrameLayout searchButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchButtonLayout == null) {
        break missingId;
      }

      id = R.id.btn_send_location;
      MaterialButton sendLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (sendLocationButton == null) {
        break missingId;
      }

      id = R.id.et_search;
      TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.iv_poi_marker;
      ImageView poiMarkerImage = ViewBindings.findChildViewById(rootView, id);
      if (poiMarkerImage == null) {
        break missingId;
      }

      id = R.id.layout_bottom_sheet;
      RoundLinearLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mapLayout;
      FrameLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      RecyclerView searchResultView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      id = R.id.view_instruct;
      RoundView instructView = ViewBindings.findChildViewById(rootView, id);
      if (instructView == null) {
        break missingId;
      }

      id = R.id.view_search;
      LinearLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null values.
      return new ActivityChatMapsSendBinding((CoordinatorLayout) rootView, actionLocationButton,
          cancelButton, searchButtonLayout, sendLocationButton, searchEditText, poiMarkerImage,
          bottomSheetLayout, loadingView, mapLayout, mapView, recyclerView, searchResultView,
          toolbar, searchTextView, instructView, searchView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never gets a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
