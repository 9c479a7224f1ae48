/*
 * Binds the layout_robot_setting_remark_item layout and exposes its root LinearLayout, an
 * ImageView, a nested LinearLayout and a TextView. Either inflate overload leads to bind, which
 * checks iv_icon_status1, ll_remark and tv_remark in that order and throws a NullPointerException
 * for the first one that is absent. For example, if only tv_remark is missing, the first two
 * lookups pass and the message names tv_remark's resource name.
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

import com.valsalio.global.R;

public final class LayoutRobotSettingRemarkItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconStatus1;

  /**
   * Found by the ll_remark id, so unlike rootView this is a child view, not the root.
   */
  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final TextView tvRemark;

  public LayoutRobotSettingRemarkItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIconStatus1, @NonNull LinearLayout llRemark,
      @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.ivIconStatus1 = ivIconStatus1;
    this.llRemark = llRemark;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRobotSettingRemarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRobotSettingRemarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false keeps the parent's layout params and defers the
    // add. With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.layout_robot_setting_remark_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRobotSettingRemarkItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    missingId: {
      id = R.id.iv_icon_status1;
      ImageView ivIconStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIconStatus1 == null) {
        break missingId;
      }

      id = R.id.ll_remark;
      LinearLayout llRemark = ViewBindings.findChildViewById(rootView, id);
      if (llRemark == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new LayoutRobotSettingRemarkItemBinding((LinearLayout) rootView, ivIconStatus1,
          llRemark, tvRemark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
