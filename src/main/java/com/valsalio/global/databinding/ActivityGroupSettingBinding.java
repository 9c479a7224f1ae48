/*
 * Binds the activity_group_setting layout: a LinearLayout root with a RoundedImageView avatar, a
 * FrameLayout header, a SettingList row for the group name and a TopBarView. inflate creates the
 * tree and calls bind. bind checks the four child ids in sequence and constructs the binding only
 * when all are present. A missing child causes a NullPointerException naming that id, so every
 * returned binding has all fields set.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.TopBarView;

public final class ActivityGroupSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from the id iv_group_avatar, which the name edit layout also uses. The lookup searches
   * only this root's descendants, so the shared id is not ambiguous.
   */
  @NonNull
  public final RoundedImageView imGroupAvatar;

  /**
   * A FrameLayout despite the ll prefix in its name and id. The layout must declare a FrameLayout
   * or a subclass there, or bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout llFlexHeader;

  @NonNull
  public final SettingList slGroupName;

  @NonNull
  public final TopBarView topBar;

  /**
   * Sets the fields directly, without null checks. The guarantee of non-null fields holds only for
   * instances built by bind.
   */
  public ActivityGroupSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView imGroupAvatar, @NonNull FrameLayout llFlexHeader,
      @NonNull SettingList slGroupName, @NonNull TopBarView topBar) {
    this.rootView = rootView;
    this.imGroupAvatar = imGroupAvatar;
    this.llFlexHeader = llFlexHeader;
    this.slGroupName = slGroupName;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. Attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupSettingBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Four lookups run in this order. The first one that returns null ends the block, and id is
    // left holding that id.
    missingId: {
      id = R.id.iv_group_avatar;
      RoundedImageView imGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imGroupAvatar == null) {
        break missingId;
      }

      id = R.id.ll_flex_header;
      FrameLayout llFlexHeader = ViewBindings.findChildViewById(rootView, id);
      if (llFlexHeader == null) {
        break missingId;
      }

      id = R.id.sl_group_name;
      SettingList slGroupName = ViewBindings.findChildViewById(rootView, id);
      if (slGroupName == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Runs only when all four children were found. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityGroupSettingBinding((LinearLayout) rootView, imGroupAvatar, llFlexHeader,
          slGroupName, topBar);
    }
    // For example, if sl_group_name is missing, the two earlier lookups pass, id stays at
    // R.id.sl_group_name, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
