/*
 * Gives typed references to the views of the fragment_discover layout. Both inflate overloads
 * build the view tree and hand its root to bind. bind looks up seven required children by id in a
 * fixed order and builds the object only when all seven are found. The first id that is missing is
 * reported by resource name in a NullPointerException.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.valsalio.framework.view.round.RoundView;
import com.valsalio.global.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentDiscoverBinding implements ViewBinding {
  /**
   * bind casts whatever view it receives to LinearLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final RoundView dynamicUnread;

  @NonNull
  public final FrameLayout itemLocation;

  @NonNull
  public final ConstraintLayout itemMoment;

  @NonNull
  public final FrameLayout itemScan;

  @NonNull
  public final ShapeableImageView ivDynamicAvatar;

  @NonNull
  public final SmartRefreshLayout refreshChatContent;

  public FragmentDiscoverBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView appCompatTextView, @NonNull RoundView dynamicUnread,
      @NonNull FrameLayout itemLocation, @NonNull ConstraintLayout itemMoment,
      @NonNull FrameLayout itemScan, @NonNull ShapeableImageView ivDynamicAvatar,
      @NonNull SmartRefreshLayout refreshChatContent) {
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.dynamicUnread = dynamicUnread;
    this.itemLocation = itemLocation;
    this.itemMoment = itemMoment;
    this.itemScan = itemScan;
    this.ivDynamicAvatar = ivDynamicAvatar;
    this.refreshChatContent = refreshChatContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no LayoutParams taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build LayoutParams for parent but still
    // return the layout root itself, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the throw, with id still naming that
    // view. The checks run top to bottom, so if item_scan and iv_dynamic_avatar are both absent,
    // only item_scan is reported.
    missingId: {
      id = R.id.appCompatTextView;
      // The found view is cast to the local's type, so a matching id on a view of another class
      // throws ClassCastException.
      AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.dynamic_unread;
      RoundView dynamicUnread = ViewBindings.findChildViewById(rootView, id);
      if (dynamicUnread == null) {
        break missingId;
      }

      id = R.id.item_location;
      FrameLayout itemLocation = ViewBindings.findChildViewById(rootView, id);
      if (itemLocation == null) {
        break missingId;
      }

      id = R.id.item_moment;
      ConstraintLayout itemMoment = ViewBindings.findChildViewById(rootView, id);
      if (itemMoment == null) {
        break missingId;
      }

      id = R.id.item_scan;
      FrameLayout itemScan = ViewBindings.findChildViewById(rootView, id);
      if (itemScan == null) {
        break missingId;
      }

      id = R.id.iv_dynamic_avatar;
      ShapeableImageView ivDynamicAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivDynamicAvatar == null) {
        break missingId;
      }

      id = R.id.refresh_chatContent;
      SmartRefreshLayout refreshChatContent = ViewBindings.findChildViewById(rootView, id);
      if (refreshChatContent == null) {
        break missingId;
      }

      return new FragmentDiscoverBinding((LinearLayout) rootView, appCompatTextView, dynamicUnread,
          itemLocation, itemMoment, itemScan, ivDynamicAvatar, refreshChatContent);
    }
    // getResourceName gives the package:type/entry form, so the message names the view instead of
    // showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
