/*
 * Wraps the item_nearby_layout layout and holds its LinearLayout root plus four children: an inner
 * LinearLayout, the avatar, the distance text and the name text. Both inflate overloads build the
 * tree and then call bind. bind resolves the children in field order and stops at the first
 * missing one, throwing with that view's resource name.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemNearbyLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is a LinearLayout found under ll_item among the root's descendants, and it is a separate
   * field from rootView. Code that sets click handling or padding must choose between the two
   * deliberately.
   */
  @NonNull
  public final LinearLayout item;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final AppCompatTextView distance;

  @NonNull
  public final TextView name;

  public ItemNearbyLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout item,
      @NonNull RoundedImageView avatar, @NonNull AppCompatTextView distance,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.item = item;
    this.avatar = avatar;
    this.distance = distance;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNearbyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNearbyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps its layout params but defers attaching. A true flag with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.item_nearby_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNearbyLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // For example, if ll_item and riv_avatar resolve but tv_distance does not, the block exits
    // with id set to tv_distance, tv_name is never searched, and the message names tv_distance.
    missingId: {
      id = R.id.ll_item;
      LinearLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      AppCompatTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemNearbyLayoutBinding((LinearLayout) rootView, item, avatar, distance, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
