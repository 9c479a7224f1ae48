/*
 * Binds the activity_group_manager layout: a LinearLayout root holding three SettingList rows,
 * three SettingSwitch toggles, a FrameLayout and a TopBarView. Inflation always funnels into bind.
 * bind resolves all eight children by id in a fixed order and only then calls the constructor.
 * Callers get either a fully populated, immutable set of references or a NullPointerException
 * naming the first id that could not be found. getRoot returns the same LinearLayout that bind
 * cast and stored, for use as the activity's content view.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

public final class ActivityGroupManagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SettingList automaticClearance;

  /**
   * Typed as FrameLayout even though its id carries the same sl_ prefix as the SettingList rows.
   * The layout must declare a FrameLayout or a subclass under that id; otherwise the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout groupDissolve;

  @NonNull
  public final SettingList groupShutup;

  @NonNull
  public final SettingList groupTransfer;

  @NonNull
  public final SettingSwitch confirmSwitch;

  /**
   * Bound from the id ss_find_group_by_group_id. Several field names here differ from their ids,
   * so match a field to the layout by the id used in bind, not by the field name.
   */
  @NonNull
  public final SettingSwitch findGroupByIdSwitch;

  @NonNull
  public final SettingSwitch hideMemberInfoSwitch;

  @NonNull
  public final TopBarView topBar;

  public ActivityGroupManagerBinding(@NonNull LinearLayout rootView,
      @NonNull SettingList automaticClearance, @NonNull FrameLayout groupDissolve,
      @NonNull SettingList groupShutup, @NonNull SettingList groupTransfer,
      @NonNull SettingSwitch confirmSwitch, @NonNull SettingSwitch findGroupByIdSwitch,
      @NonNull SettingSwitch hideMemberInfoSwitch, @NonNull TopBarView topBar) {
    this.rootView = rootView;
    this.automaticClearance = automaticClearance;
    this.groupDissolve = groupDissolve;
    this.groupShutup = groupShutup;
    this.groupTransfer = groupTransfer;
    this.confirmSwitch = confirmSwitch;
    this.findGroupByIdSwitch = findGroupByIdSwitch;
    this.hideMemberInfoSwitch = hideMemberInfoSwitch;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately false here, and the addView below performs the attach. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_group_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupManagerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Eight lookups run in this order, and the first one that returns null ends the block. If both
    // ss_confirm and topBar are missing, only ss_confirm is reported, because id was last set to
    // it.
    missingId: {
      id = R.id.sl_automatic_clearance;
      SettingList automaticClearance = ViewBindings.findChildViewById(rootView, id);
      if (automaticClearance == null) {
        break missingId;
      }

      id = R.id.sl_group_dissolve;
      FrameLayout groupDissolve = ViewBindings.findChildViewById(rootView, id);
      if (groupDissolve == null) {
        break missingId;
      }

      id = R.id.sl_group_shutup;
      SettingList groupShutup = ViewBindings.findChildViewById(rootView, id);
      if (groupShutup == null) {
        break missingId;
      }

      id = R.id.sl_group_transfer;
      SettingList groupTransfer = ViewBindings.findChildViewById(rootView, id);
      if (groupTransfer == null) {
        break missingId;
      }

      id = R.id.ss_confirm;
      SettingSwitch confirmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (confirmSwitch == null) {
        break missingId;
      }

      id = R.id.ss_find_group_by_group_id;
      SettingSwitch findGroupByIdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (findGroupByIdSwitch == null) {
        break missingId;
      }

      id = R.id.ss_hide_member_information;
      SettingSwitch hideMemberInfoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hideMemberInfoSwitch == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root cast happens only after every child lookup has passed, so a wrong root type
      // surfaces as ClassCastException rather than a missing-view error.
      return new ActivityGroupManagerBinding((LinearLayout) rootView, automaticClearance,
          groupDissolve, groupShutup, groupTransfer, confirmSwitch, findGroupByIdSwitch,
          hideMemberInfoSwitch, topBar);
    }
    // getResourceName turns the stored int id back into a readable name for the message. It can
    // itself throw if id is not a resource known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
