/*
 * Holds direct references to the views of the activity_group_shutup layout so callers reach them
 * without repeated id lookups. Both inflate overloads build the view tree and hand it to bind,
 * which resolves every required child and fails at once if one is absent. All fields are final and
 * set once in the constructor, so each new view tree needs a new binding.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

public final class ActivityGroupShutupBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the passed view to LinearLayout, so a root of another type
   * throws ClassCastException before any field is set.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SettingList designateMemberShutup;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final SettingSwitch shutupAllSwitch;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView memberListTitle;

  public ActivityGroupShutupBinding(@NonNull LinearLayout rootView,
      @NonNull SettingList designateMemberShutup, @NonNull RecyclerView memberList,
      @NonNull SettingSwitch shutupAllSwitch, @NonNull TopBarView topBar,
      @NonNull TextView memberListTitle) {
    this.rootView = rootView;
    this.designateMemberShutup = designateMemberShutup;
    this.memberList = memberList;
    this.shutupAllSwitch = shutupAllSwitch;
    this.topBar = topBar;
    this.memberListTitle = memberListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupShutupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupShutupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params and
    // attaching is done by hand below; a true flag with a null parent fails at parent.addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_group_shutup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupShutupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each stores its id before the null check, so the first
    // absent view breaks out with id naming it. For example, if rv_member_list is absent, later
    // ids are never tried and only that one is reported.
    missingId: {
      id = R.id.item_group_designate_member_shutup;
      SettingList designateMemberShutup = ViewBindings.findChildViewById(rootView, id);
      if (designateMemberShutup == null) {
        break missingId;
      }

      id = R.id.rv_member_list;
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.ss_group_shutup_all;
      SettingSwitch shutupAllSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shutupAllSwitch == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_member_list_title;
      TextView memberListTitle = ViewBindings.findChildViewById(rootView, id);
      if (memberListTitle == null) {
        break missingId;
      }

      return new ActivityGroupShutupBinding((LinearLayout) rootView, designateMemberShutup,
          memberList, shutupAllSwitch, topBar, memberListTitle);
    }
    // getResourceName gives a package:type/entry string, so the message reads "Missing required
    // view with ID: <package>:id/rv_member_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
