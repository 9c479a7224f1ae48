/*
 * Binds activity_robot_info: a LinearLayout root with two SingleInfoItemView rows, a
 * RoundedImageView avatar, a TopBarView, and name and remark text views. Both inflate overloads
 * inflate the layout detached and pass its root to bind. bind looks up the six children in a fixed
 * order and either constructs the binding with every field populated or throws a
 * NullPointerException naming the first missing ID.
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
import com.valsalio.global.widget.SingleInfoItemView;
import com.valsalio.global.widget.TopBarView;

public final class ActivityRobotInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The two SingleInfoItemView fields map to IDs item_group_name and item_setting.
   */
  @NonNull
  public final SingleInfoItemView groupNameItem;

  @NonNull
  public final SingleInfoItemView settingItem;

  /**
   * Resolved from ID riv_avatar; RoundedImageView is the rounded-corner image view from the
   * imported makeramen library.
   */
  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final TopBarView topBar;

  /**
   * nameText and remarkText map to IDs tv_name and tv_remark.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView remarkText;

  public ActivityRobotInfoBinding(@NonNull LinearLayout rootView,
      @NonNull SingleInfoItemView groupNameItem, @NonNull SingleInfoItemView settingItem,
      @NonNull RoundedImageView avatarImage, @NonNull TopBarView topBar,
      @NonNull TextView nameText, @NonNull TextView remarkText) {
    this.rootView = rootView;
    this.groupNameItem = groupNameItem;
    this.settingItem = settingItem;
    this.avatarImage = avatarImage;
    this.topBar = topBar;
    this.nameText = nameText;
    this.remarkText = remarkText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRobotInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRobotInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only contributes layout params during inflation. Adding the view to it is
    // left to the explicit addView, so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_robot_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRobotInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run item_group_name, item_setting, riv_avatar, topBar, tv_name, tv_remark. If
    // riv_avatar is missing, the break leaves id at R.id.riv_avatar and the last three children
    // are never searched.
    missingId: {
      id = R.id.item_group_name;
      SingleInfoItemView groupNameItem = ViewBindings.findChildViewById(rootView, id);
      if (groupNameItem == null) {
        break missingId;
      }

      id = R.id.item_setting;
      SingleInfoItemView settingItem = ViewBindings.findChildViewById(rootView, id);
      if (settingItem == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView remarkText = ViewBindings.findChildViewById(rootView, id);
      if (remarkText == null) {
        break missingId;
      }

      // The six resolved children and the cast root fill all seven fields; the cast fails if the
      // layout root is not a LinearLayout.
      return new ActivityRobotInfoBinding((LinearLayout) rootView, groupNameItem, settingItem,
          avatarImage, topBar, nameText, remarkText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
