/*
 * Holds the three views of the activity_group_edit_remark_name layout in final fields: an
 * EmojiEditText, an ImageView and a TopBarView under a LinearLayout root. inflate creates the tree
 * and passes it to bind. bind checks et_remark, iv_clear and topBar in that order and either
 * builds the binding or throws a NullPointerException naming the first absent id.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.emoji.EmojiEditText;
import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public final class ActivityGroupEditRemarkNameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EmojiEditText remarkInput;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TopBarView topBar;

  public ActivityGroupEditRemarkNameBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiEditText remarkInput, @NonNull ImageView clearIcon,
      @NonNull TopBarView topBar) {
    this.rootView = rootView;
    this.remarkInput = remarkInput;
    this.clearIcon = clearIcon;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupEditRemarkNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupEditRemarkNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so it returns the new root itself. Attaching happens
    // only through addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_edit_remark_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupEditRemarkNameBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // If only iv_clear is missing, et_remark is found, id then becomes iv_clear, and the block is
    // left. The message names iv_clear, and topBar is never looked up.
    missingId: {
      id = R.id.et_remark;
      EmojiEditText remarkInput = ViewBindings.findChildViewById(rootView, id);
      if (remarkInput == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ActivityGroupEditRemarkNameBinding((LinearLayout) rootView, remarkInput, clearIcon,
          topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
