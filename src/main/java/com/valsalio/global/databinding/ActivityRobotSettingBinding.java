/*
 * Holds direct references to the views of the robot settings screen, so callers can reach them
 * without looking ids up again. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up twelve child ids in a fixed order. It either builds an instance holding all
 * of them or throws, naming the first id it could not find. Every field is final and is set once
 * by the constructor, so a built instance never holds a null view, and the root must be a
 * LinearLayout because bind casts it to one.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.widget.BriefInfoBar;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

public final class ActivityRobotSettingBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot returns; it is the same object that was passed to bind,
   * not a child found by id.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BriefInfoBar bibApiKey;

  @NonNull
  public final BriefInfoBar bibRemark;

  @NonNull
  public final BriefInfoBar bibWebhookAddress;

  @NonNull
  public final ImageView ivEditAvatar;

  @NonNull
  public final LinearLayout llRemoveRobot;

  @NonNull
  public final RoundedImageView rivAvatar;

  @NonNull
  public final SettingList slRobotName;

  @NonNull
  public final SettingList ssConfSpec;

  @NonNull
  public final SettingSwitch ssPushNotification;

  @NonNull
  public final SettingSwitch ssSignature;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView tvRobotName;

  /**
   * Stores the given views as they are, with no lookups or checks, so only views coming through
   * bind are known to belong to one inflated tree.
   */
  public ActivityRobotSettingBinding(@NonNull LinearLayout rootView,
      @NonNull BriefInfoBar bibApiKey, @NonNull BriefInfoBar bibRemark,
      @NonNull BriefInfoBar bibWebhookAddress, @NonNull ImageView ivEditAvatar,
      @NonNull LinearLayout llRemoveRobot, @NonNull RoundedImageView rivAvatar,
      @NonNull SettingList slRobotName, @NonNull SettingList ssConfSpec,
      @NonNull SettingSwitch ssPushNotification, @NonNull SettingSwitch ssSignature,
      @NonNull TopBarView topBar, @NonNull TextView tvRobotName) {
    this.rootView = rootView;
    this.bibApiKey = bibApiKey;
    this.bibRemark = bibRemark;
    this.bibWebhookAddress = bibWebhookAddress;
    this.ivEditAvatar = ivEditAvatar;
    this.llRemoveRobot = llRemoveRobot;
    this.rivAvatar = rivAvatar;
    this.slRobotName = slRobotName;
    this.ssConfSpec = ssConfSpec;
    this.ssPushNotification = ssPushNotification;
    this.ssSignature = ssSignature;
    this.topBar = topBar;
    this.tvRobotName = tvRobotName;
  }

  /**
   * Returns the root view that every other field sits under, as the ViewBinding interface
   * requires.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; attaching it is left to the caller.
   */
  @NonNull
  public static ActivityRobotSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView is then called on
   * it.
   */
  @NonNull
  public static ActivityRobotSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so inflate returns the
    // layout's own root rather than the parent; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_robot_setting, parent, false);
    // Attaching by hand afterwards keeps root pointing at the inflated view, which bind needs as
    // its LinearLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view tree that is already inflated: a missing id gives a NullPointerException, and
   * a root that is not a LinearLayout fails at the cast below.
   */
  @NonNull
  public static ActivityRobotSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is reassigned before each lookup so that, after a break, it still names the missing view;
    // for example, if bib_apiKey is found but bib_remark is not, the exception names bib_remark
    // and the later ids are never searched.
    missingId: {
      id = R.id.bib_apiKey;
      // findChildViewById searches below rootView and returns null when nothing matches; the
      // result takes the type of the variable it is assigned to, so a view of another class under
      // this id fails here with a ClassCastException.
      BriefInfoBar bibApiKey = ViewBindings.findChildViewById(rootView, id);
      if (bibApiKey == null) {
        break missingId;
      }

      id = R.id.bib_remark;
      BriefInfoBar bibRemark = ViewBindings.findChildViewById(rootView, id);
      if (bibRemark == null) {
        break missingId;
      }

      id = R.id.bib_webhook_address;
      BriefInfoBar bibWebhookAddress = ViewBindings.findChildViewById(rootView, id);
      if (bibWebhookAddress == null) {
        break missingId;
      }

      id = R.id.iv_edit_avatar;
      ImageView ivEditAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivEditAvatar == null) {
        break missingId;
      }

      id = R.id.ll_remove_robot;
      LinearLayout llRemoveRobot = ViewBindings.findChildViewById(rootView, id);
      if (llRemoveRobot == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      RoundedImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.sl_robot_name;
      SettingList slRobotName = ViewBindings.findChildViewById(rootView, id);
      if (slRobotName == null) {
        break missingId;
      }

      id = R.id.ss_conf_spec;
      SettingList ssConfSpec = ViewBindings.findChildViewById(rootView, id);
      if (ssConfSpec == null) {
        break missingId;
      }

      id = R.id.ss_push_notification;
      SettingSwitch ssPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (ssPushNotification == null) {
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

      id = R.id.tv_robot_name;
      TextView tvRobotName = ViewBindings.findChildViewById(rootView, id);
      if (tvRobotName == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast of rootView to LinearLayout
      // happens only at this point.
      return new ActivityRobotSettingBinding((LinearLayout) rootView, bibApiKey, bibRemark,
          bibWebhookAddress, ivEditAvatar, llRemoveRobot, rivAvatar, slRobotName, ssConfSpec,
          ssPushNotification, ssSignature, topBar, tvRobotName);
    }
    // Only the break path arrives here, with id holding the first missing view; getResourceName
    // turns that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so callers of bind and
    // inflate never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
