/*
 * Binds the activity_sync_contacts layout under a LinearLayout root. The views are a
 * MaterialToolbar, a search area (a RoundFrameLayout button, a TextInputLayout wrapping a
 * TextInputEditText, and a TextView), an IndexBar and a RecyclerView of contacts. bind checks
 * seven child ids in a fixed order and stops at the first missing one, throwing with its resource
 * name. inflate inflates the layout and then binds it. The root is kept twice, as rootView and
 * rootContainer, and must be a LinearLayout.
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

public final class ActivitySyncContactsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundFrameLayout searchButton;

  /**
   * Not a child view: bind assigns the root itself here, so this is the same object as rootView.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView searchTextView;

  @NonNull
  public final TextInputLayout searchInputLayout;

  public ActivitySyncContactsBinding(@NonNull LinearLayout rootView,
      @NonNull RoundFrameLayout searchButton, @NonNull LinearLayout rootContainer,
      @NonNull TextInputEditText searchEditText, @NonNull IndexBar indexBar,
      @NonNull RecyclerView contactList, @NonNull MaterialToolbar toolbar,
      @NonNull TextView searchTextView, @NonNull TextInputLayout searchInputLayout) {
    this.rootView = rootView;
    this.searchButton = searchButton;
    this.rootContainer = rootContainer;
    this.searchEditText = searchEditText;
    this.indexBar = indexBar;
    this.contactList = contactList;
    this.toolbar = toolbar;
    this.searchTextView = searchTextView;
    this.searchInputLayout = searchInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySyncContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySyncContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides layout params. Attachment happens below through addView when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_sync_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySyncContactsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Each null result breaks to the throw with id at the failing lookup. For example, if
    // btn_search, et_search and indexBar resolve but recyclerView does not, the message names
    // recyclerView and toolbar is never searched.
    missingId: {
      id = R.id.btn_search;
      // findChildViewById returns the view cast to the local's type, so a view of another class
      // under this id fails with ClassCastException instead of the missing-view message.
      RoundFrameLayout searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // The root cast comes after the first lookup, so a missing btn_search is reported before a
      // wrong root type would be.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.et_search;
      TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.indexBar;
      IndexBar indexBar = ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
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

      id = R.id.view_search;
      TextInputLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      // All seven lookups succeeded; rootView and rootContainer receive the same object.
      return new ActivitySyncContactsBinding((LinearLayout) rootView, searchButton, rootContainer,
          searchEditText, indexBar, contactList, toolbar, searchTextView, searchInputLayout);
    }
    // The numeric id is turned into its resource name so the failure identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
