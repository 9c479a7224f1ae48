/*
 * Fills the eight @BindView fields of MeNotificationSoundActivity by looking up each id under a
 * source view. It checks that the seven setting widgets have the declared widget type and assigns
 * reset_settings as a plain View. No listeners are installed here; the activity adds its own in
 * initListeners. unbind clears the fields once, and a second call throws.
 */
package com.valsalio.global.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;

public class MeNotificationSoundActivity_ViewBinding implements Unbinder {
  public MeNotificationSoundActivity target;

  @UiThread
  public MeNotificationSoundActivity_ViewBinding(MeNotificationSoundActivity target) {
    // The decor view as root lets the lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeNotificationSoundActivity_ViewBinding(MeNotificationSoundActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // naming the field in the message.
    target.item_new_message_alert = Utils.findRequiredViewAsType(source, R.id.item_new_message_alert, "field 'item_new_message_alert'", SettingSwitch.class);
    target.item_new_message_alert_sound = Utils.findRequiredViewAsType(source, R.id.item_new_message_alert_sound, "field 'item_new_message_alert_sound'", SettingList.class);
    target.item_call_alert = Utils.findRequiredViewAsType(source, R.id.item_call_alert, "field 'item_call_alert'", SettingSwitch.class);
    target.item_call_alert_sound = Utils.findRequiredViewAsType(source, R.id.item_call_alert_sound, "field 'item_call_alert_sound'", SettingList.class);
    target.item_message_alert = Utils.findRequiredViewAsType(source, R.id.item_message_alert, "field 'item_message_alert'", SettingSwitch.class);
    target.item_send_alert = Utils.findRequiredViewAsType(source, R.id.item_send_alert, "field 'item_send_alert'", SettingSwitch.class);
    target.item_shake_alert = Utils.findRequiredViewAsType(source, R.id.item_shake_alert, "field 'item_shake_alert'", SettingSwitch.class);
    // reset_settings is declared as a plain View, so no type check is needed.
    target.reset_settings = Utils.findRequiredView(source, R.id.reset_settings, "field 'reset_settings'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MeNotificationSoundActivity target = this.target;
    // Nulling target first makes a repeated unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views it was bound to.
    target.item_new_message_alert = null;
    target.item_new_message_alert_sound = null;
    target.item_call_alert = null;
    target.item_call_alert_sound = null;
    target.item_message_alert = null;
    target.item_send_alert = null;
    target.item_shake_alert = null;
    target.reset_settings = null;
  }
}
