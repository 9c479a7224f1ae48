/*
 * Binds the dialog_ios_card_forward_location layout, whose root is a RivFrameLayout, to final
 * fields: a close icon, a FrameLayout for a map, and two text views. bind treats the root itself
 * as the container, so container and rootView refer to the same object. It then looks up the four
 * children in order and throws a NullPointerException naming the first id it cannot find. The
 * inflate methods only inflate the layout and hand the root to bind.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.RivFrameLayout;

public final class DialogIosCardForwardLocationBinding implements ViewBinding {
  @NonNull
  public final RivFrameLayout rootView;

  /**
   * Same object as rootView, since bind fills both from the one root view. Changes made through
   * either field affect the other.
   */
  @NonNull
  public final RivFrameLayout container;

  @NonNull
  public final ImageView closeFragment;

  @NonNull
  public final FrameLayout map;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView name;

  public DialogIosCardForwardLocationBinding(@NonNull RivFrameLayout rootView,
      @NonNull RivFrameLayout container, @NonNull ImageView closeFragment,
      @NonNull FrameLayout map, @NonNull TextView location, @NonNull TextView name) {
    this.rootView = rootView;
    this.container = container;
    this.closeFragment = closeFragment;
    this.map = map;
    this.location = location;
    this.name = name;
  }

  @Override
  @NonNull
  public RivFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIosCardForwardLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIosCardForwardLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. A true value adds the root to parent
    // below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_ios_card_forward_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIosCardForwardLocationBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view is missing; id then names it.
    int id;
    missingId: {
      // The root is cast before any id is set, so a root that is not a RivFrameLayout fails with
      // ClassCastException before any lookup. The container needs no id lookup because it is the
      // root.
      RivFrameLayout container = (RivFrameLayout) rootView;

      id = R.id.iv_close_fragment;
      ImageView closeFragment = ViewBindings.findChildViewById(rootView, id);
      if (closeFragment == null) {
        break missingId;
      }

      id = R.id.map;
      FrameLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // Reached only when the close icon and the map were found. A missing tv_location is then the
      // id named in the error.
      id = R.id.tv_location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new DialogIosCardForwardLocationBinding((RivFrameLayout) rootView, container,
          closeFragment, map, location, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
