/*
 * Provides typed references to the views of the activity_me_common_setting layout: a top bar,
 * eight settings rows, a mobile network switch and a logout button. One of the inflate overloads
 * creates the view tree and passes it to bind, which resolves all eleven children in a fixed order
 * before calling the constructor. Fields are final, so the binding is tied to exactly one view
 * tree.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

public final class ActivityMeCommonSettingBinding implements ViewBinding {
  /**
   * Root of the layout and the value of getRoot; bind produces it by casting, so the layout's top
   * element must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from the btn_user_exit id; the field name and the id differ, so look up the layout by
   * id.
   */
  @NonNull
  public final Button logoutButton;

  @NonNull
  public final SettingList changeItem;

  @NonNull
  public final SettingList chatBackgroundItem;

  @NonNull
  public final SettingList dataStorageItem;

  @NonNull
  public final SettingList fontSizeItem;

  @NonNull
  public final SettingList languageItem;

  @NonNull
  public final SettingList notificationVoiceItem;

  @NonNull
  public final SettingList privacySafetyItem;

  @NonNull
  public final SettingList themeItem;

  @NonNull
  public final SettingSwitch mobileNetworkSwitch;

  @NonNull
  public final TopBarView topBar;

  /**
   * Assigns its arguments without null checks; calling it directly bypasses the guarantee that
   * bind gives.
   */
  public ActivityMeCommonSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button logoutButton, @NonNull SettingList changeItem,
      @NonNull SettingList chatBackgroundItem, @NonNull SettingList dataStorageItem,
      @NonNull SettingList fontSizeItem, @NonNull SettingList languageItem,
      @NonNull SettingList notificationVoiceItem, @NonNull SettingList privacySafetyItem,
      @NonNull SettingList themeItem, @NonNull SettingSwitch mobileNetworkSwitch,
      @NonNull TopBarView topBar) {
    this.rootView = rootView;
    this.logoutButton = logoutButton;
    this.changeItem = changeItem;
    this.chatBackgroundItem = chatBackgroundItem;
    this.dataStorageItem = dataStorageItem;
    this.fontSizeItem = fontSizeItem;
    this.languageItem = languageItem;
    this.notificationVoiceItem = notificationVoiceItem;
    this.privacySafetyItem = privacySafetyItem;
    this.themeItem = themeItem;
    this.mobileNetworkSwitch = mobileNetworkSwitch;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeCommonSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeCommonSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout params while attach stays false; the root is only added to parent below
    // when attachToParent is true, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_me_common_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeCommonSettingBinding bind(@NonNull View rootView) {
    int id;
    // The first null ends the block with id left on that view. For example, if item_language is
    // missing, btn_user_exit, item_change, item_chat_background, item_data_storage and
    // item_font_size are found, the sixth lookup breaks out, and the last five ids are never
    // searched.
    missingId: {
      id = R.id.btn_user_exit;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.item_change;
      SettingList changeItem = ViewBindings.findChildViewById(rootView, id);
      if (changeItem == null) {
        break missingId;
      }

      id = R.id.item_chat_background;
      SettingList chatBackgroundItem = ViewBindings.findChildViewById(rootView, id);
      if (chatBackgroundItem == null) {
        break missingId;
      }

      id = R.id.item_data_storage;
      SettingList dataStorageItem = ViewBindings.findChildViewById(rootView, id);
      if (dataStorageItem == null) {
        break missingId;
      }

      id = R.id.item_font_size;
      SettingList fontSizeItem = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeItem == null) {
        break missingId;
      }

      id = R.id.item_language;
      SettingList languageItem = ViewBindings.findChildViewById(rootView, id);
      if (languageItem == null) {
        break missingId;
      }

      id = R.id.item_notification_voice;
      SettingList notificationVoiceItem = ViewBindings.findChildViewById(rootView, id);
      if (notificationVoiceItem == null) {
        break missingId;
      }

      id = R.id.item_privacy_safety;
      SettingList privacySafetyItem = ViewBindings.findChildViewById(rootView, id);
      if (privacySafetyItem == null) {
        break missingId;
      }

      id = R.id.item_theme;
      SettingList themeItem = ViewBindings.findChildViewById(rootView, id);
      if (themeItem == null) {
        break missingId;
      }

      id = R.id.ss_mobile_network;
      SettingSwitch mobileNetworkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mobileNetworkSwitch == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Only reached after all eleven lookups succeeded, so every argument is non-null.
      return new ActivityMeCommonSettingBinding((LinearLayout) rootView, logoutButton, changeItem,
          chatBackgroundItem, dataStorageItem, fontSizeItem, languageItem, notificationVoiceItem,
          privacySafetyItem, themeItem, mobileNetworkSwitch, topBar);
    }
    // Converts the failing id into a name such as <package>:id/item_language for the message; the
    // exception type is NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
