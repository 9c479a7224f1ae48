/*
 * Binds RobotAddActivity's views by id from a root view straight into the activity's fields. It
 * sets no click listeners, so unbind only has to null those fields, and it may run only once.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.widget.LoadingBtn;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;

public class RobotAddActivity_ViewBinding implements Unbinder {
  public RobotAddActivity target;

  @UiThread
  public RobotAddActivity_ViewBinding(RobotAddActivity activity) {
    // The window's decor view is the search root for every id below.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RobotAddActivity_ViewBinding(RobotAddActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or its view type differs from the type given here.
    target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
    target.ivEditAvatar = Utils.findRequiredViewAsType(source, R.id.iv_edit_avatar, "field 'ivEditAvatar'", ImageView.class);
    target.slRobotName = Utils.findRequiredViewAsType(source, R.id.sl_robot_name, "field 'slRobotName'", SettingList.class);
    target.slGroupName = Utils.findRequiredViewAsType(source, R.id.sl_group_name, "field 'slGroupName'", SettingList.class);
    target.ssSignature = Utils.findRequiredViewAsType(source, R.id.ss_signature, "field 'ssSignature'", SettingSwitch.class);
    // rlSelected is bound as a plain View with no type check.
    target.rlSelected = Utils.findRequiredView(source, R.id.rl_selected, "field 'rlSelected'");
    // Despite the icon name, the field is typed CheckBox, so the layout must put a CheckBox under
    // iv_selected_icon.
    target.ivSelectedIcon = Utils.findRequiredViewAsType(source, R.id.iv_selected_icon, "field 'ivSelectedIcon'", CheckBox.class);
    target.tvServiceAgreement = Utils.findRequiredViewAsType(source, R.id.tv_service_agreement, "field 'tvServiceAgreement'", TextView.class);
    // The add button must be the LoadingBtn widget, not a plain button.
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", LoadingBtn.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotAddActivity target = this.target;
    // Clearing target on the first call makes a repeated unbind throw IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rivAvatar = null;
    target.ivEditAvatar = null;
    target.slRobotName = null;
    target.slGroupName = null;
    target.ssSignature = null;
    target.rlSelected = null;
    target.ivSelectedIcon = null;
    target.tvServiceAgreement = null;
    target.btnAdd = null;
  }
}
