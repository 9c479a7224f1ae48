/*
 * Binds item_location_search: a ConstraintLayout root with an ImageView iv_location_select and
 * TextViews tv_location_des and tv_location_name. Both inflate overloads create the tree and pass
 * it to bind. bind looks up the three children in turn and builds the holder only if all are
 * present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class ItemLocationSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLocationSelect;

  @NonNull
  public final TextView tvLocationDes;

  @NonNull
  public final TextView tvLocationName;

  /**
   * tvLocationDes and tvLocationName are both TextViews and sit next to each other. Swapping them
   * compiles but binds the description and the name the wrong way round. Keep the order bind uses.
   */
  public ItemLocationSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLocationSelect, @NonNull TextView tvLocationDes,
      @NonNull TextView tvLocationName) {
    this.rootView = rootView;
    this.ivLocationSelect = ivLocationSelect;
    this.tvLocationDes = tvLocationDes;
    this.tvLocationName = tvLocationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches. The explicit addView
    // below does that when attachToParent is true.
    View root = inflater.inflate(R.layout.item_location_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_location_select;
      ImageView ivLocationSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationSelect == null) {
        break missingId;
      }

      id = R.id.tv_location_des;
      TextView tvLocationDes = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationDes == null) {
        break missingId;
      }

      id = R.id.tv_location_name;
      TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationName == null) {
        break missingId;
      }

      // A root of a class other than ConstraintLayout fails here with a ClassCastException, after
      // all three lookups have passed.
      return new ItemLocationSearchBinding((ConstraintLayout) rootView, ivLocationSelect,
          tvLocationDes, tvLocationName);
    }
    // For example, if iv_location_select is found but tv_location_des is not, id is
    // R.id.tv_location_des and the message names it. tv_location_name is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
