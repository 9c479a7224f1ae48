/*
 * Wraps the inflated activity_personal_show layout in an object whose final fields hold its
 * LinearLayout root, three SettingSwitch rows and a TopBarView. Both inflate overloads end in
 * bind, and callers may also pass an existing root to bind directly. bind resolves every child by
 * ID and either returns a fully populated instance or throws, so a returned binding has no null
 * field.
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

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

public final class ActivityPersonalShowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Resolved from the child with ID item_my_moment; the two switches below come from
   * item_privacy_show_email and item_privacy_show_phone.
   */
  @NonNull
  public final SettingSwitch myMomentSwitch;

  @NonNull
  public final SettingSwitch privacyShowEmailSwitch;

  @NonNull
  public final SettingSwitch privacyShowPhoneSwitch;

  @NonNull
  public final TopBarView topBar;

  public ActivityPersonalShowBinding(@NonNull LinearLayout rootView,
      @NonNull SettingSwitch myMomentSwitch, @NonNull SettingSwitch privacyShowEmailSwitch,
      @NonNull SettingSwitch privacyShowPhoneSwitch, @NonNull TopBarView topBar) {
    this.rootView = rootView;
    this.myMomentSwitch = myMomentSwitch;
    this.privacyShowEmailSwitch = privacyShowEmailSwitch;
    this.privacyShowPhoneSwitch = privacyShowPhoneSwitch;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout's own root, while a
    // given parent still supplies layout params. Attaching happens only through the explicit
    // addView below.
    View root = inflater.inflate(R.layout.activity_personal_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalShowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed. For
    // example, if item_my_moment resolves but item_privacy_show_email does not, the message names
    // item_privacy_show_email.
    missingId: {
      id = R.id.item_my_moment;
      SettingSwitch myMomentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (myMomentSwitch == null) {
        break missingId;
      }

      id = R.id.item_privacy_show_email;
      SettingSwitch privacyShowEmailSwitch = ViewBindings.findChildViewById(rootView, id);
      if (privacyShowEmailSwitch == null) {
        break missingId;
      }

      id = R.id.item_privacy_show_phone;
      SettingSwitch privacyShowPhoneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (privacyShowPhoneSwitch == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityPersonalShowBinding((LinearLayout) rootView, myMomentSwitch,
          privacyShowEmailSwitch, privacyShowPhoneSwitch, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
