/*
 * Binds the activity_way_of_find layout: four SettingSwitch rows, for finding by email, id, moment
 * and phone, and a TopBarView, under a LinearLayout root. bind looks the ids up in that order and
 * throws with the name of the first missing one, so a returned instance has every field non-null.
 * inflate inflates the layout and passes its root to bind.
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
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

/**
 * 查找我的方式
 */
public final class ActivityWayOfFindBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Only the widget reference is held; this class reads or writes no switch state.
   */
  @NonNull
  public final SettingSwitch findByEmailSwitch;

  @NonNull
  public final SettingSwitch findByIdSwitch;

  @NonNull
  public final SettingSwitch findByMomentSwitch;

  @NonNull
  public final SettingSwitch findByPhoneSwitch;

  @NonNull
  public final TopBarView topBar;

  public ActivityWayOfFindBinding(@NonNull LinearLayout rootView,
      @NonNull SettingSwitch findByEmailSwitch, @NonNull SettingSwitch findByIdSwitch,
      @NonNull SettingSwitch findByMomentSwitch, @NonNull SettingSwitch findByPhoneSwitch,
      @NonNull TopBarView topBar) {
    this.rootView = rootView;
    this.findByEmailSwitch = findByEmailSwitch;
    this.findByIdSwitch = findByIdSwitch;
    this.findByMomentSwitch = findByMomentSwitch;
    this.findByPhoneSwitch = findByPhoneSwitch;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWayOfFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWayOfFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent guides layout params without attaching; addView below attaches only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_way_of_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWayOfFindBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break jumps to the throw with id at the failing lookup. A missing
    // item_allow_find_by_moment is reported even if the phone row and topBar are missing too,
    // since those are never searched.
    missingId: {
      id = R.id.item_allow_find_by_email;
      SettingSwitch findByEmailSwitch = ViewBindings.findChildViewById(rootView, id);
      if (findByEmailSwitch == null) {
        break missingId;
      }

      id = R.id.item_allow_find_by_id;
      SettingSwitch findByIdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (findByIdSwitch == null) {
        break missingId;
      }

      id = R.id.item_allow_find_by_moment;
      SettingSwitch findByMomentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (findByMomentSwitch == null) {
        break missingId;
      }

      id = R.id.item_allow_find_by_phone;
      SettingSwitch findByPhoneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (findByPhoneSwitch == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast after all five children resolved; a root that is not a LinearLayout
      // throws ClassCastException.
      return new ActivityWayOfFindBinding((LinearLayout) rootView, findByEmailSwitch, findByIdSwitch,
          findByMomentSwitch, findByPhoneSwitch, topBar);
    }
    // getResourceName turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
