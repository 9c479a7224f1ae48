/*
 * Holds typed references to the LinearLayout root of activity_frend_info_more and seven child
 * views: three SettingList rows, a SettingSwitch, a TopBarView, a FrameLayout and a TextView.
 * Either inflate overload builds the tree and passes it to bind. bind looks each child up by id in
 * order, then returns an instance or throws naming the first missing id. Several fields are named
 * differently from their ids, so searching for a field name will not find its layout id.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

public final class ActivityFrendInfoMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under R.id.ll_complaint, but the ll_ prefix is not part of the field name. The same
   * holds for delete, remarkName and sharedContact.
   */
  @NonNull
  public final SettingList complaint;

  /**
   * Bound from R.id.ll_delete as a FrameLayout. tvDelete is a separate view with its own id,
   * tv_delete.
   */
  @NonNull
  public final FrameLayout delete;

  @NonNull
  public final SettingList remarkName;

  @NonNull
  public final SettingList sharedContact;

  @NonNull
  public final SettingSwitch ssSettingBlack;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView tvDelete;

  /**
   * Stores each argument without checks. Only bind proves that every view exists before calling
   * this.
   */
  public ActivityFrendInfoMoreBinding(@NonNull LinearLayout rootView,
      @NonNull SettingList complaint, @NonNull FrameLayout delete,
      @NonNull SettingList remarkName, @NonNull SettingList sharedContact,
      @NonNull SettingSwitch ssSettingBlack, @NonNull TopBarView topBar,
      @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.complaint = complaint;
    this.delete = delete;
    this.remarkName = remarkName;
    this.sharedContact = sharedContact;
    this.ssSettingBlack = ssSettingBlack;
    this.topBar = topBar;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFrendInfoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFrendInfoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the return value is the layout's root, which bind then casts.
    // Attaching to parent, when asked for, happens by hand below.
    View root = inflater.inflate(R.layout.activity_frend_info_more, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFrendInfoMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups follow the order ll_complaint, ll_delete, ll_remark_name, ll_shared_contact,
    // ss_setting_black, topBar, tv_delete. If ll_delete is missing, id is R.id.ll_delete at the
    // break and no later id is checked.
    missingId: {
      id = R.id.ll_complaint;
      SettingList complaint = ViewBindings.findChildViewById(rootView, id);
      if (complaint == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      FrameLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.ll_remark_name;
      SettingList remarkName = ViewBindings.findChildViewById(rootView, id);
      if (remarkName == null) {
        break missingId;
      }

      id = R.id.ll_shared_contact;
      SettingList sharedContact = ViewBindings.findChildViewById(rootView, id);
      if (sharedContact == null) {
        break missingId;
      }

      id = R.id.ss_setting_black;
      SettingSwitch ssSettingBlack = ViewBindings.findChildViewById(rootView, id);
      if (ssSettingBlack == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // Cast to LinearLayout only after all seven children are found. Any other root type throws
      // ClassCastException here.
      return new ActivityFrendInfoMoreBinding((LinearLayout) rootView, complaint, delete, remarkName,
          sharedContact, ssSettingBlack, topBar, tvDelete);
    }
    // The message uses the resource name, not the field name, so a missing delete view is reported
    // as <package>:id/ll_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
