/*
 * Binds the activity_nation_list layout. inflate builds the tree, and bind looks up eight child
 * views by id and packs them, together with the root, into a binding whose fields are all
 * non-null. contentLayout is not searched for: it is the root itself, so rootView and
 * contentLayout refer to the same object. A missing view stops bind at the first gap and throws an
 * exception naming it.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalio.framework.view.IndexBar.widget.IndexBar;
import com.valsalio.framework.view.round.RoundFrameLayout;
import com.valsalio.global.R;

public final class ActivityNationListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundFrameLayout searchButton;

  /**
   * Same object as rootView, because bind sets both from the root. Changing one changes the other.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound from R.id.searchView and a separate RecyclerView from recyclerView; the field name does
   * not match its id.
   */
  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView searchHintText;

  @NonNull
  public final TextInputLayout searchInputLayout;

  /**
   * Assigns the views unchecked; callers outside bind must pass rootView and contentLayout
   * consistently themselves.
   */
  public ActivityNationListBinding(@NonNull LinearLayout rootView,
      @NonNull RoundFrameLayout searchButton, @NonNull LinearLayout contentLayout,
      @NonNull TextInputEditText searchInput, @NonNull IndexBar indexBar,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView searchRecyclerView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView searchHintText,
      @NonNull TextInputLayout searchInputLayout) {
    this.rootView = rootView;
    this.searchButton = searchButton;
    this.contentLayout = contentLayout;
    this.searchInput = searchInput;
    this.indexBar = indexBar;
    this.recyclerView = recyclerView;
    this.searchRecyclerView = searchRecyclerView;
    this.toolbar = toolbar;
    this.searchHintText = searchHintText;
    this.searchInputLayout = searchInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attachToRoot to false keeps the return value as the layout root rather than parent,
    // so bind searches the right tree.
    View root = inflater.inflate(R.layout.activity_nation_list, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNationListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks to the error path below with id holding the id that was not
    // found.
    missingId: {
      id = R.id.btn_search;
      RoundFrameLayout searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot trigger the missing-view error. The cast runs
      // before the later lookups, so a root that is not a LinearLayout throws ClassCastException
      // even if a later view is also missing.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.et_search;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.indexBar;
      IndexBar indexBar = ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView searchHintText = ViewBindings.findChildViewById(rootView, id);
      if (searchHintText == null) {
        break missingId;
      }

      id = R.id.view_search;
      TextInputLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      // Only reached when all eight lookups succeeded; the root is cast again for the rootView
      // field.
      return new ActivityNationListBinding((LinearLayout) rootView, searchButton, contentLayout,
          searchInput, indexBar, recyclerView, searchRecyclerView, toolbar, searchHintText,
          searchInputLayout);
    }
    // Resolves the failed id to its resource name, so the exception names the missing view instead
    // of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
