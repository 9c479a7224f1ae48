/*
 * Gives typed access to the views of the item_at_layout layout, whose FrameLayout root holds a
 * rounded avatar and two text views. A caller can use either inflate overload, both of which end
 * in bind, or can pass an already inflated view straight to bind. bind finds each child by id in a
 * fixed order and builds the holder only when every lookup succeeds. If a lookup fails, it throws,
 * naming the first id that was not found.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemAtLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root to frame_container instead
   * of searching for a child with that id.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RoundedImageView rivAvatar;

  @NonNull
  public final TextView tvBcid;

  @NonNull
  public final TextView tvName;

  public ItemAtLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameContainer,
      @NonNull RoundedImageView rivAvatar, @NonNull TextView tvBcid, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.rivAvatar = rivAvatar;
    this.tvBcid = tvBcid;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAtLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view gets no layout params from a container, and it stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAtLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false, so it only supplies layout params for the root;
    // attaching is done by the addView below. That call needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_at_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAtLayoutBinding bind(@NonNull View rootView) {
    // The root is the frame container itself, so it is cast rather than looked up; a root that is
    // not a FrameLayout throws ClassCastException here.
    FrameLayout frameContainer = (FrameLayout) rootView;
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.riv_avatar;
      RoundedImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_bcid;
      TextView tvBcid = ViewBindings.findChildViewById(rootView, id);
      if (tvBcid == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as frameContainer.
      return new ItemAtLayoutBinding(frameContainer, frameContainer, rivAvatar, tvBcid,
          tvName);
    }
    // Reached only by a break, so id still holds the lookup that returned null; for example, if
    // the avatar was found but tv_bcid was not, the message names tv_bcid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
