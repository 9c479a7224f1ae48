/*
 * Binds the layout_group_details_robot_item layout to four fields plus its LinearLayout root. Both
 * inflate overloads reach bind after inflating the layout. bind checks iv_icon_status and
 * ll_robots_head, aliases the root as containerLayout, then checks tv_to_add_robot. Any lookup
 * that returns null ends binding with a NullPointerException carrying that ID's resource name.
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

public final class LayoutGroupDetailsRobotItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconStatus;

  @NonNull
  public final LinearLayout robotsHead;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout containerLayout;

  /**
   * Resolved from ID tv_to_add_robot.
   */
  @NonNull
  public final TextView addRobot;

  public LayoutGroupDetailsRobotItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconStatus, @NonNull LinearLayout robotsHead,
      @NonNull LinearLayout containerLayout, @NonNull TextView addRobot) {
    this.rootView = rootView;
    this.iconStatus = iconStatus;
    this.robotsHead = robotsHead;
    this.containerLayout = containerLayout;
    this.addRobot = addRobot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupDetailsRobotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupDetailsRobotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root, which is the view bind needs.
    View root = inflater.inflate(R.layout.layout_group_details_robot_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupDetailsRobotItemBinding bind(@NonNull View rootView) {
    // `id` holds the view looked up last, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_icon_status;
      ImageView iconStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      id = R.id.ll_robots_head;
      LinearLayout robotsHead = ViewBindings.findChildViewById(rootView, id);
      if (robotsHead == null) {
        break missingId;
      }

      // Placed between lookups; it leaves id at ll_robots_head's value, which does no harm because
      // that lookup has already passed.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.tv_to_add_robot;
      TextView addRobot = ViewBindings.findChildViewById(rootView, id);
      if (addRobot == null) {
        break missingId;
      }

      return new LayoutGroupDetailsRobotItemBinding((LinearLayout) rootView, iconStatus, robotsHead,
          containerLayout, addRobot);
    }
    // Example: a layout lacking iv_icon_status fails at the first check, so the message names
    // iv_icon_status even if tv_to_add_robot is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
