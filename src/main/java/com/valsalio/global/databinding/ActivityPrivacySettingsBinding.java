/*
 * Binds activity_privacy_settings: a LinearLayout root containing one SettingList, four
 * SettingSwitch rows and a TopBarView. inflate builds the view tree detached, attaches it only on
 * request and then delegates to bind. bind performs six child lookups in sequence and throws on
 * the first absence, so a returned instance has all seven fields set, root included.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

public final class ActivityPrivacySettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Resolved from ID sl_black_list, the only SettingList in this layout.
   */
  @NonNull
  public final SettingList blackList;

  /**
   * The four switches map to IDs ss_mobile2_add, ss_mobile2_show, ss_mobile_add and ss_user_add.
   * The field names reorder the ID words, so ss_mobile2_add becomes mobile2AddSwitch.
   */
  @NonNull
  public final SettingSwitch mobile2AddSwitch;

  @NonNull
  public final SettingSwitch mobile2ShowSwitch;

  @NonNull
  public final SettingSwitch mobileAddSwitch;

  @NonNull
  public final SettingSwitch userAddSwitch;

  @NonNull
  public final TopBarView topBar;

  public ActivityPrivacySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SettingList blackList, @NonNull SettingSwitch mobile2AddSwitch,
      @NonNull SettingSwitch mobile2ShowSwitch, @NonNull SettingSwitch mobileAddSwitch,
      @NonNull SettingSwitch userAddSwitch, @NonNull TopBarView topBar) {
    this.rootView = rootView;
    this.blackList = blackList;
    this.mobile2AddSwitch = mobile2AddSwitch;
    this.mobile2ShowSwitch = mobile2ShowSwitch;
    this.mobileAddSwitch = mobileAddSwitch;
    this.userAddSwitch = userAddSwitch;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would make LayoutInflater return the parent instead of the
    // inflated root. Passing false and calling addView separately lets bind always receive the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_privacy_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run from sl_black_list first to topBar last, and only the earliest missing child is
    // reported. For example, if both ss_mobile_add and topBar are absent, the message names
    // ss_mobile_add.
    missingId: {
      id = R.id.sl_black_list;
      SettingList blackList = ViewBindings.findChildViewById(rootView, id);
      if (blackList == null) {
        break missingId;
      }

      id = R.id.ss_mobile2_add;
      SettingSwitch mobile2AddSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mobile2AddSwitch == null) {
        break missingId;
      }

      id = R.id.ss_mobile2_show;
      SettingSwitch mobile2ShowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mobile2ShowSwitch == null) {
        break missingId;
      }

      id = R.id.ss_mobile_add;
      SettingSwitch mobileAddSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mobileAddSwitch == null) {
        break missingId;
      }

      id = R.id.ss_user_add;
      SettingSwitch userAddSwitch = ViewBindings.findChildViewById(rootView, id);
      if (userAddSwitch == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivityPrivacySettingsBinding((LinearLayout) rootView, blackList,
          mobile2AddSwitch, mobile2ShowSwitch, mobileAddSwitch, userAddSwitch, topBar);
    }
    // getResourceName renders the failing ID in package:type/entry form, so the message shows a
    // readable name rather than the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
