/*
 * Gives typed access to the floatwindow_voice_layout layout, which has a RoundLinearLayout root, a
 * ShapeableImageView and a text view. bind finds the two children by id in order and throws on the
 * first one absent. rlFloatingWindowParent is not looked up; it is the root itself, so it and
 * rootView refer to one object.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.global.R;

public final class FloatwindowVoiceLayoutBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  /**
   * The same object as rootView, assigned from the root cast in bind.
   */
  @NonNull
  public final RoundLinearLayout rlFloatingWindowParent;

  @NonNull
  public final TextView tvCallTime;

  @NonNull
  public final ShapeableImageView userAvatar;

  /**
   * The parameter order is root, userAvatar, tvCallTime, rlFloatingWindowParent, which differs
   * from the order the fields are declared in. Callers of this constructor must follow the
   * parameter order.
   */
  public FloatwindowVoiceLayoutBinding(@NonNull RoundLinearLayout rootView,
      @NonNull ShapeableImageView userAvatar, @NonNull TextView tvCallTime,
      @NonNull RoundLinearLayout rlFloatingWindowParent) {
    this.rootView = rootView;
    this.rlFloatingWindowParent = rlFloatingWindowParent;
    this.tvCallTime = tvCallTime;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatwindowVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatwindowVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floatwindow_voice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatwindowVoiceLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field userAvatar is bound from the id iv_user_avatar. It is looked up first, so it is
      // the id reported when both children are absent.
      id = R.id.iv_user_avatar;
      ShapeableImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.tv_call_time;
      TextView tvCallTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCallTime == null) {
        break missingId;
      }

      // This cast runs only after both lookups succeed. It throws ClassCastException if the root
      // is not a RoundLinearLayout.
      RoundLinearLayout rlFloatingWindowParent = (RoundLinearLayout) rootView;

      // The arguments follow the constructor's parameter order, and the root is passed twice.
      return new FloatwindowVoiceLayoutBinding((RoundLinearLayout) rootView, userAvatar,
          tvCallTime, rlFloatingWindowParent);
    }
    // Names the first child that was not found by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
