/*
 * Binds the fragment_nearby layout, a LinearLayout root holding a loading ProgressBar, a
 * RecyclerView and a TopBarView, to typed fields. inflate creates the tree and calls bind, while
 * bind also works on an existing tree. All three children must be found, or a NullPointerException
 * naming the first missing one is thrown.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public final class FragmentNearbyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvNearbyList;

  @NonNull
  public final TopBarView topBar;

  public FragmentNearbyBinding(@NonNull LinearLayout root, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvNearbyList, @NonNull TopBarView topBar) {
    this.root = root;
    this.pbLoading = pbLoading;
    this.rvNearbyList = rvNearbyList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here. With attachToParent true it must be non-null, because
    // addView is called on it before bind runs.
    View root = inflater.inflate(R.layout.fragment_nearby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearbyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // The lookups run in order (pb_loading, rv_nearby_list, topBar), so a layout missing both the
    // list and the top bar reports rv_nearby_list.
    missingId: {
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_nearby_list;
      RecyclerView rvNearbyList = ViewBindings.findChildViewById(rootView, id);
      if (rvNearbyList == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a non-LinearLayout root throws
      // ClassCastException instead of the missing-view error.
      return new FragmentNearbyBinding((LinearLayout) rootView, pbLoading, rvNearbyList, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
