/*
 * Binds item_add_robot, a LinearLayout row with a rounded avatar and two text views. inflate
 * creates the tree and bind checks riv_avatar, tv_info and tv_name in that order. bind returns an
 * instance only when all three are found, and otherwise throws for the first one missing.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemAddRobotBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedImageView rivAvatar;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  public ItemAddRobotBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView rivAvatar, @NonNull TextView tvInfo,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.rivAvatar = rivAvatar;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddRobotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the flag below decides whether the view is added
    // to it.
    View root = inflater.inflate(R.layout.item_add_robot, parent, false);
    // If this flag is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddRobotBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error message can name the child that failed.
    int id;
    missingId: {
      id = R.id.riv_avatar;
      RoundedImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemAddRobotBinding((LinearLayout) rootView, rivAvatar, tvInfo, tvName);
    }
    // Reached on the first missing child; if tv_info is absent, tv_name is never looked up and the
    // message names tv_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
