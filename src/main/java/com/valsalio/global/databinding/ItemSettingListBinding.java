/*
 * Binds item_setting_list, a FrameLayout row with a divider View, three ImageViews and two
 * TextViews. Both inflate overloads hand the inflated root to bind. bind resolves six children by
 * id in a fixed order, takes the root itself as rootLayout, and builds the holder only when every
 * lookup succeeded. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class ItemSettingListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as plain View, so a view of any class with id bottom_line satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView ivIconStatus;

  @NonNull
  public final ImageView ivMeQr;

  @NonNull
  public final ImageView ivRedDot;

  /**
   * Refers to the same FrameLayout as rootView; bind sets both from the root.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvSettingTitle;

  public ItemSettingListBinding(@NonNull FrameLayout rootView, @NonNull View bottomLine,
      @NonNull ImageView ivIconStatus, @NonNull ImageView ivMeQr, @NonNull ImageView ivRedDot,
      @NonNull FrameLayout rootLayout, @NonNull TextView tvDes, @NonNull TextView tvSettingTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ivIconStatus = ivIconStatus;
    this.ivMeQr = ivMeQr;
    this.ivRedDot = ivRedDot;
    this.rootLayout = rootLayout;
    this.tvDes = tvDes;
    this.tvSettingTitle = tvSettingTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root, not the parent, is returned and bound. Attachment,
    // when requested, is done by addView and fails on a null parent.
    View root = inflater.inflate(R.layout.item_setting_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The order is bottom_line, iv_icon_status, iv_me_qr, iv_red_dot, tv_des, tv_setting_title;
    // the first absent one ends the block.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.iv_icon_status;
      ImageView ivIconStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivIconStatus == null) {
        break missingId;
      }

      id = R.id.iv_me_qr;
      ImageView ivMeQr = ViewBindings.findChildViewById(rootView, id);
      if (ivMeQr == null) {
        break missingId;
      }

      id = R.id.iv_red_dot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      // Cast, not looked up, so rootLayout cannot be the missing view. A root of another type
      // throws ClassCastException here, after four lookups have already passed.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_setting_title;
      TextView tvSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingTitle == null) {
        break missingId;
      }

      return new ItemSettingListBinding((FrameLayout) rootView, bottomLine, ivIconStatus, ivMeQr,
          ivRedDot, rootLayout, tvDes, tvSettingTitle);
    }
    // If iv_me_qr and tv_des are both missing, the break at iv_me_qr comes first, so that name is
    // reported and tv_des is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
