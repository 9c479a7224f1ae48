/*
 * Binds the dialog_map_navigation layout to final fields: a RoundLinearLayout root with a cancel
 * MaterialButton and four text views whose ids begin with btn_map_. The inflate methods inflate
 * that layout and pass the root to bind. bind looks up the five children in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. An instance returned by bind
 * therefore has all five views, and its fields never change afterwards.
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

import com.google.android.material.button.MaterialButton;
import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.global.R;

public final class DialogMapNavigationBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView amapButton;

  @NonNull
  public final TextView baiduButton;

  @NonNull
  public final TextView googleButton;

  @NonNull
  public final TextView tencentButton;

  public DialogMapNavigationBinding(@NonNull RoundLinearLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull TextView amapButton,
      @NonNull TextView baiduButton, @NonNull TextView googleButton,
      @NonNull TextView tencentButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.amapButton = amapButton;
    this.baiduButton = baiduButton;
    this.googleButton = googleButton;
    this.tencentButton = tencentButton;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and its layout_ attributes are not
    // resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_map_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapNavigationBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view is missing; id then names it.
    int id;
    missingId: {
      // btn_cancel is checked first and btn_map_tencent last. With several views missing, the
      // error names the earliest one in this order.
      id = R.id.btn_cancel;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_map_amap;
      TextView amapButton = ViewBindings.findChildViewById(rootView, id);
      if (amapButton == null) {
        break missingId;
      }

      id = R.id.btn_map_baidu;
      TextView baiduButton = ViewBindings.findChildViewById(rootView, id);
      if (baiduButton == null) {
        break missingId;
      }

      id = R.id.btn_map_google;
      TextView googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.btn_map_tencent;
      TextView tencentButton = ViewBindings.findChildViewById(rootView, id);
      if (tencentButton == null) {
        break missingId;
      }

      // The cast to RoundLinearLayout happens only after all five children are found, so a root of
      // another type throws ClassCastException here.
      return new DialogMapNavigationBinding((RoundLinearLayout) rootView, cancelButton, amapButton,
          baiduButton, googleButton, tencentButton);
    }
    // For example, a layout without btn_map_google yields a message ending in id/btn_map_google.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
