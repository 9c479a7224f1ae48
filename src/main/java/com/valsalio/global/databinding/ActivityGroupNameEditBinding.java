/*
 * Binds the activity_group_name_edit layout: an EditText, a clear icon, a RoundedImageView avatar,
 * a TextView and a TopBarView under a LinearLayout root. inflate creates the view tree and hands
 * it to bind. bind checks five child ids in sequence and constructs the binding only when all are
 * present. A missing child stops the process with a NullPointerException carrying that child's
 * resource name. The resulting fields are final and are never reassigned after construction.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public final class ActivityGroupNameEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etGroupName;

  /**
   * Bound from the id iv_clear; the field name and the id do not match letter for letter.
   */
  @NonNull
  public final ImageView imClear;

  /**
   * The layout must use the RoundedImageView class, or a subclass, under iv_group_avatar. A plain
   * ImageView there makes bind throw ClassCastException.
   */
  @NonNull
  public final RoundedImageView imGroupAvatar;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView tvGroupName;

  /**
   * Performs no validation. Building an instance directly bypasses the presence checks that bind
   * performs.
   */
  public ActivityGroupNameEditBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etGroupName, @NonNull ImageView imClear,
      @NonNull RoundedImageView imGroupAvatar, @NonNull TopBarView topBar,
      @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.etGroupName = etGroupName;
    this.imClear = imClear;
    this.imGroupAvatar = imGroupAvatar;
    this.topBar = topBar;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupNameEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupNameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and is told not to attach. The
    // conditional addView handles attaching, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_name_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupNameEditBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // The lookups search only the root's descendants. The order et_group_name, iv_clear,
    // iv_group_avatar, topBar, tv_group_name decides which id is reported when several are
    // missing.
    missingId: {
      id = R.id.et_group_name;
      EditText etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView imClear = ViewBindings.findChildViewById(rootView, id);
      if (imClear == null) {
        break missingId;
      }

      id = R.id.iv_group_avatar;
      RoundedImageView imGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imGroupAvatar == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast then requires the layout root to be
      // a LinearLayout.
      return new ActivityGroupNameEditBinding((LinearLayout) rootView, etGroupName, imClear,
          imGroupAvatar, topBar, tvGroupName);
    }
    // For example, if tv_group_name alone is missing, the four earlier checks pass, id is left at
    // R.id.tv_group_name, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
