/*
 * Binds the item_roundview layout, whose root is a LinearLayout holding one RoundedImageView found
 * by id. Both inflate overloads end in bind. bind checks that the child exists and wraps the root
 * and child into one holder with final fields, so callers reach the views through fields instead
 * of repeated lookups.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemRoundviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedImageView rivHeader;

  public ItemRoundviewBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView rivHeader) {
    this.rootView = rootView;
    this.rivHeader = rivHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoundviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoundviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, so the returned View is
    // the layout root and not the parent, while a non-null parent still supplies layout params. A
    // true flag with a null parent reaches addView on null and throws.
    View root = inflater.inflate(R.layout.item_roundview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoundviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.riv_header;
      RoundedImageView rivHeader = ViewBindings.findChildViewById(rootView, id);
      if (rivHeader == null) {
        break missingId;
      }

      // The root must really be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new ItemRoundviewBinding((LinearLayout) rootView, rivHeader);
    }
    // Reached only through a break, when id still holds the lookup that failed; getResourceName
    // turns it into a readable name of the form package:id/riv_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
