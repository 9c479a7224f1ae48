/*
 * Holds typed references to the views of the activity_account_phone_change layout: a
 * ConstraintLayout root, two buttons, two Groups, an image, a toolbar and five text views. The
 * inflate overloads inflate the layout and hand its root to bind, and bind can also be called on a
 * view that is already inflated. bind finds eleven children by id in a fixed order and either
 * returns a fully filled binding or throws, naming the first missing id.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valsalio.global.R;

public final class ActivityAccountPhoneChangeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPhoneChange;

  @NonNull
  public final MaterialButton btnSuccess;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references. Changing groupEnd
   * or groupStart therefore shows or hides a whole set of views at once.
   */
  @NonNull
  public final Group groupEnd;

  @NonNull
  public final Group groupStart;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneStr;

  @NonNull
  public final TextView tvPhoneTip;

  @NonNull
  public final TextView tvSuccess;

  @NonNull
  public final TextView tvTip;

  /**
   * Assigns the views without checking them. Only bind makes sure that none of them is null.
   */
  public ActivityAccountPhoneChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPhoneChange, @NonNull MaterialButton btnSuccess,
      @NonNull Group groupEnd, @NonNull Group groupStart, @NonNull ImageView ivSuccess,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvPhone, @NonNull TextView tvPhoneStr,
      @NonNull TextView tvPhoneTip, @NonNull TextView tvSuccess, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnPhoneChange = btnPhoneChange;
    this.btnSuccess = btnSuccess;
    this.groupEnd = groupEnd;
    this.groupStart = groupStart;
    this.ivSuccess = ivSuccess;
    this.toolbar = toolbar;
    this.tvPhone = tvPhone;
    this.tvPhoneStr = tvPhoneStr;
    this.tvPhoneTip = tvPhoneTip;
    this.tvSuccess = tvSuccess;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountPhoneChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_* attributes are not
    // turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountPhoneChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and adds the view by hand, so bind always receives the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_account_phone_change, parent, false);
    // parent must not be null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountPhoneChangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null result from any of the eleven lookups leaves this block with id set to the view that
    // failed. Reaching the return means every view was found.
    missingId: {
      id = R.id.btn_phone_change;
      MaterialButton btnPhoneChange = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneChange == null) {
        break missingId;
      }

      id = R.id.btn_success;
      MaterialButton btnSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btnSuccess == null) {
        break missingId;
      }

      id = R.id.group_end;
      Group groupEnd = ViewBindings.findChildViewById(rootView, id);
      if (groupEnd == null) {
        break missingId;
      }

      id = R.id.group_start;
      Group groupStart = ViewBindings.findChildViewById(rootView, id);
      if (groupStart == null) {
        break missingId;
      }

      id = R.id.iv_success;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_str;
      TextView tvPhoneStr = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneStr == null) {
        break missingId;
      }

      id = R.id.tv_phone_tip;
      TextView tvPhoneTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTip == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ActivityAccountPhoneChangeBinding((ConstraintLayout) rootView, btnPhoneChange,
          btnSuccess, groupEnd, groupStart, ivSuccess, toolbar, tvPhone, tvPhoneStr, tvPhoneTip,
          tvSuccess, tvTip);
    }
    // getResourceName gives the full name of the failing id, so the message shows which view the
    // layout lacks. For example, a layout without tv_tip passes the ten earlier lookups and then
    // reports tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
