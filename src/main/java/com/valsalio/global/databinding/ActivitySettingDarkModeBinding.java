/*
 * Wraps one inflated layout whose root is a ConstraintLayout and exposes seven descendant views,
 * including two project widget types, as typed final fields. inflate creates the tree from the
 * layout resource and hands its root to bind. bind resolves each child by id in a fixed order and
 * returns the holder only when all are found. Otherwise it throws a NullPointerException carrying
 * the resource name of the first absent id.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

public final class ActivitySettingDarkModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheckedDark;

  @NonNull
  public final ImageView ivCheckedNormal;

  @NonNull
  public final SettingSwitch switchAuto;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView tvModeDark;

  @NonNull
  public final TextView tvModeNormal;

  @NonNull
  public final TextView tvSelect;

  public ActivitySettingDarkModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheckedDark, @NonNull ImageView ivCheckedNormal,
      @NonNull SettingSwitch switchAuto, @NonNull TopBarView topBar,
      @NonNull TextView tvModeDark, @NonNull TextView tvModeNormal, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.ivCheckedDark = ivCheckedDark;
    this.ivCheckedNormal = ivCheckedNormal;
    this.switchAuto = switchAuto;
    this.topBar = topBar;
    this.tvModeDark = tvModeDark;
    this.tvModeNormal = tvModeNormal;
    this.tvSelect = tvSelect;
  }

  /**
   * Returns the root typed as ConstraintLayout rather than plain View, so callers can use its
   * layout API without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the root gets no parent-derived layout params and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the new root. If attachToParent is
    // true the root is added explicitly, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_setting_dark_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingDarkModeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can be reported by name.
    int id;
    // Lookups run top to bottom and stop at the first null. For instance, if iv_checked_dark and
    // iv_checked_normal resolve but switch_auto does not, id is left at R.id.switch_auto and that
    // name is reported.
    missingId: {
      id = R.id.iv_checked_dark;
      ImageView ivCheckedDark = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedDark == null) {
        break missingId;
      }

      id = R.id.iv_checked_normal;
      ImageView ivCheckedNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedNormal == null) {
        break missingId;
      }

      id = R.id.switch_auto;
      SettingSwitch switchAuto = ViewBindings.findChildViewById(rootView, id);
      if (switchAuto == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_mode_dark;
      TextView tvModeDark = ViewBindings.findChildViewById(rootView, id);
      if (tvModeDark == null) {
        break missingId;
      }

      id = R.id.tv_mode_normal;
      TextView tvModeNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvModeNormal == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // Only reached after all seven lookups succeed; the cast throws ClassCastException if the
      // root is some other view type.
      return new ActivitySettingDarkModeBinding((ConstraintLayout) rootView, ivCheckedDark,
          ivCheckedNormal, switchAuto, topBar, tvModeDark, tvModeNormal, tvSelect);
    }
    // getResourceName maps the id to its package:type/entry name and throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
