/*
 * Looks up the three setting switches of the privacy display screen and stores them in the
 * activity's fields, and unbind sets them back to null. The one-argument constructor searches the
 * whole window's view tree, and the other searches the given root.
 */
package com.valsalio.global.ui.activity.privacies;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingSwitch;

public class PersonalShowActivity_ViewBinding implements Unbinder {
  public PersonalShowActivity target;

  @UiThread
  public PersonalShowActivity_ViewBinding(PersonalShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalShowActivity_ViewBinding(PersonalShowActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing or mismatched switch in the layout fails here instead
    // of leaving a null field.
    target.item_privacy_show_phone = Utils.findRequiredViewAsType(source, R.id.item_privacy_show_phone, "field 'item_privacy_show_phone'", SettingSwitch.class);
    target.item_privacy_show_email = Utils.findRequiredViewAsType(source, R.id.item_privacy_show_email, "field 'item_privacy_show_email'", SettingSwitch.class);
    target.item_my_moment = Utils.findRequiredViewAsType(source, R.id.item_my_moment, "field 'item_my_moment'", SettingSwitch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalShowActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_privacy_show_phone = null;
    target.item_privacy_show_email = null;
    target.item_my_moment = null;
  }
}
