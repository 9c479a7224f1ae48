/*
 * Binds activity_robot_remark: a LinearLayout root with an EmojiEditText and a
 * GroupAnnouncementTopBarView. The inflate overloads inflate the layout detached and delegate to
 * bind. bind looks up the edit text, then the top bar, and throws naming the first ID it cannot
 * find.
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

import com.valsalio.framework.view.emoji.EmojiEditText;
import com.valsalio.global.R;
import com.valsalio.global.widget.GroupAnnouncementTopBarView;

public final class ActivityRobotRemarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Resolved from ID et_content.
   */
  @NonNull
  public final EmojiEditText contentEditText;

  /**
   * Typed GroupAnnouncementTopBarView although it is resolved from the topBar ID; the lookup
   * searches only within this layout's root.
   */
  @NonNull
  public final GroupAnnouncementTopBarView topBar;

  public ActivityRobotRemarkBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiEditText contentEditText, @NonNull GroupAnnouncementTopBarView topBar) {
    this.rootView = rootView;
    this.contentEditText = contentEditText;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRobotRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRobotRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_robot_remark, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRobotRemarkBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If et_content is missing, the top bar is never searched and the exception names et_content.
    missingId: {
      id = R.id.et_content;
      EmojiEditText contentEditText = ViewBindings.findChildViewById(rootView, id);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.topBar;
      GroupAnnouncementTopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivityRobotRemarkBinding((LinearLayout) rootView, contentEditText, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
