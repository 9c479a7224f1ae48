/*
 * Binds the views of the activity_add_robot layout to typed final fields, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree from that layout resource
 * and hands its root to bind. bind looks up ten child ids in a fixed order and passes the results,
 * with the root cast to LinearLayout, to the constructor. An instance only holds these references
 * and keeps no other state; getRoot returns the root that the caller should display.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.widget.LoadingBtn;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

public final class ActivityAddRobotBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the root to LinearLayout, so a layout whose root has
   * another type fails there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LoadingBtn btnAdd;

  @NonNull
  public final ImageView ivEditAvatar;

  /**
   * Holds a CheckBox, looked up under R.id.iv_selected_icon.
   */
  @NonNull
  public final CheckBox ivSelectedIcon;

  @NonNull
  public final RoundedImageView rivAvatar;

  @NonNull
  public final RelativeLayout rlSelected;

  @NonNull
  public final SettingList slGroupName;

  @NonNull
  public final SettingList slRobotName;

  @NonNull
  public final SettingSwitch ssSignature;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView tvServiceAgreement;

  /**
   * Stores each reference as given, without any null check; bind is the path that makes sure every
   * argument is non-null.
   */
  public ActivityAddRobotBinding(@NonNull LinearLayout rootView, @NonNull LoadingBtn btnAdd,
      @NonNull ImageView ivEditAvatar, @NonNull CheckBox ivSelectedIcon,
      @NonNull RoundedImageView rivAvatar, @NonNull RelativeLayout rlSelected,
      @NonNull SettingList slGroupName, @NonNull SettingList slRobotName,
      @NonNull SettingSwitch ssSignature, @NonNull TopBarView topBar,
      @NonNull TextView tvServiceAgreement) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.ivEditAvatar = ivEditAvatar;
    this.ivSelectedIcon = ivSelectedIcon;
    this.rivAvatar = rivAvatar;
    this.rlSelected = rlSelected;
    this.slGroupName = slGroupName;
    this.slRobotName = slRobotName;
    this.ssSignature = ssSignature;
    this.topBar = topBar;
    this.tvServiceAgreement = tvServiceAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddRobotBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left to the next step, so false is passed here whatever attachToParent says.
    View root = inflater.inflate(R.layout.activity_add_robot, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddRobotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before it searches, so after a break id names the first
    // missing view and later lookups are not tried. For example, if btn_add is found but
    // iv_edit_avatar is not, id ends as R.id.iv_edit_avatar.
    missingId: {
      id = R.id.btn_add;
      LoadingBtn btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.iv_edit_avatar;
      ImageView ivEditAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivEditAvatar == null) {
        break missingId;
      }

      id = R.id.iv_selected_icon;
      CheckBox ivSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedIcon == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      RoundedImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.rl_selected;
      RelativeLayout rlSelected = ViewBindings.findChildViewById(rootView, id);
      if (rlSelected == null) {
        break missingId;
      }

      id = R.id.sl_group_name;
      SettingList slGroupName = ViewBindings.findChildViewById(rootView, id);
      if (slGroupName == null) {
        break missingId;
      }

      id = R.id.sl_robot_name;
      SettingList slRobotName = ViewBindings.findChildViewById(rootView, id);
      if (slRobotName == null) {
        break missingId;
      }

      id = R.id.ss_signature;
      SettingSwitch ssSignature = ViewBindings.findChildViewById(rootView, id);
      if (ssSignature == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_service_agreement;
      TextView tvServiceAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceAgreement == null) {
        break missingId;
      }

      // Reached only when all ten lookups return views. The root must be a LinearLayout for the
      // cast to succeed.
      return new ActivityAddRobotBinding((LinearLayout) rootView, btnAdd, ivEditAvatar,
          ivSelectedIcon, rivAvatar, rlSelected, slGroupName, slRobotName, ssSignature, topBar,
          tvServiceAgreement);
    }
    // Converts the failing id into its resource name, so the exception message says which view the
    // layout lacks instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
