/*
 * Binds activity_robot_name_edit: a LinearLayout root with an EmojiEditText, a clear icon, and
 * four text views for cancel, name length, name limit and perform. inflate creates the layout
 * detached, attaches it if asked and calls bind. bind resolves six children in order and also
 * stores the root as the layout field, so rootView and layout point at the same view.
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

import com.valsalio.framework.view.emoji.EmojiEditText;
import com.valsalio.global.R;

public final class ActivityRobotNameEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Resolved from ID et_search; the clear icon below comes from iv_clear.
   */
  @NonNull
  public final EmojiEditText searchEditText;

  @NonNull
  public final ImageView clearIcon;

  /**
   * Always the same object as rootView; it is set from the cast in bind rather than from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView nameLengthText;

  /**
   * nameLengthText and nameLimitText map to IDs tv_name_length and tv_name_limit, and cancelText
   * and performText map to tv_cancel and tv_perform.
   */
  @NonNull
  public final TextView nameLimitText;

  @NonNull
  public final TextView performText;

  public ActivityRobotNameEditBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiEditText searchEditText, @NonNull ImageView clearIcon,
      @NonNull LinearLayout layout, @NonNull TextView cancelText,
      @NonNull TextView nameLengthText, @NonNull TextView nameLimitText,
      @NonNull TextView performText) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.clearIcon = clearIcon;
    this.layout = layout;
    this.cancelText = cancelText;
    this.nameLengthText = nameLengthText;
    this.nameLimitText = nameLimitText;
    this.performText = performText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRobotNameEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRobotNameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout's own root, which
    // bind needs because it casts that root to LinearLayout.
    View root = inflater.inflate(R.layout.activity_robot_name_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRobotNameEditBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Example: if et_search and iv_clear resolve but tv_cancel is missing, id equals
    // R.id.tv_cancel at the break. The remaining text views are then not searched, and the message
    // names tv_cancel.
    missingId: {
      id = R.id.et_search;
      EmojiEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      // The root view itself is also exposed as a separate binding field.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_name_length;
      TextView nameLengthText = ViewBindings.findChildViewById(rootView, id);
      if (nameLengthText == null) {
        break missingId;
      }

      id = R.id.tv_name_limit;
      TextView nameLimitText = ViewBindings.findChildViewById(rootView, id);
      if (nameLimitText == null) {
        break missingId;
      }

      id = R.id.tv_perform;
      TextView performText = ViewBindings.findChildViewById(rootView, id);
      if (performText == null) {
        break missingId;
      }

      // rootView and layout receive the same reference, so callers reach the identical view
      // through either field.
      return new ActivityRobotNameEditBinding((LinearLayout) rootView, searchEditText, clearIcon,
          layout, cancelText, nameLengthText, nameLimitText, performText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
