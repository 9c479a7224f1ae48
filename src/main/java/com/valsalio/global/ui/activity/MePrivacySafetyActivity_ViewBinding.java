/*
 * Fills the privacy and safety screen's view fields from its layout and clears them again when
 * unbound. The constructor looks up fourteen views by id: nine SettingSwitch toggles and five
 * SettingList rows, each written into a matching field on the activity. unbind() sets the same
 * fields back to null and drops the reference to the activity, so it must run at most once after
 * construction.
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

/**
 * Holds the activity between binding and unbinding; it is null once unbind() has run, and that
 * null marks the binding as spent.
 */
public class MePrivacySafetyActivity_ViewBinding implements Unbinder {
  public MePrivacySafetyActivity target;

  @UiThread
  public MePrivacySafetyActivity_ViewBinding(MePrivacySafetyActivity target) {
    // Uses the window's decor view as the root to search, so any view in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MePrivacySafetyActivity_ViewBinding(MePrivacySafetyActivity target, View source) {
    this.target = target;

    // Each lookup fails straight away, with the quoted field name in the message, if the id is
    // absent from the layout or the view is not of the given class. A screen whose layout lacks
    // one of these ids cannot bind.
    target.item_allow_find_by_id = Utils.findRequiredViewAsType(source, R.id.item_allow_find_by_id, "field 'item_allow_find_by_id'", SettingSwitch.class);
    target.item_allow_find_by_phone = Utils.findRequiredViewAsType(source, R.id.item_allow_find_by_phone, "field 'item_allow_find_by_phone'", SettingSwitch.class);
    target.item_privacy_show_input_state = Utils.findRequiredViewAsType(source, R.id.item_privacy_show_input_state, "field 'item_privacy_show_input_state'", SettingSwitch.class);
    target.item_privacy_show_phone = Utils.findRequiredViewAsType(source, R.id.item_privacy_show_phone, "field 'item_privacy_show_phone'", SettingSwitch.class);
    target.item_privacy_protect_screen_content = Utils.findRequiredViewAsType(source, R.id.item_privacy_protect_screen_content, "field 'item_privacy_protect_screen_content'", SettingSwitch.class);
    target.item_privacy_show_email = Utils.findRequiredViewAsType(source, R.id.item_privacy_show_email, "field 'item_privacy_show_email'", SettingSwitch.class);
    target.item_allow_find_by_nearby = Utils.findRequiredViewAsType(source, R.id.item_allow_find_by_nearby, "field 'item_allow_find_by_nearby'", SettingSwitch.class);
    target.item_allow_find_by_email = Utils.findRequiredViewAsType(source, R.id.item_allow_find_by_email, "field 'item_allow_find_by_email'", SettingSwitch.class);
    target.item_allow_find_by_moment = Utils.findRequiredViewAsType(source, R.id.item_allow_find_by_moment, "field 'item_allow_find_by_moment'", SettingSwitch.class);
    // From here on the rows are SettingList rather than SettingSwitch, so each layout id must
    // match the class its field expects.
    target.item_has_password = Utils.findRequiredViewAsType(source, R.id.item_has_password, "field 'item_has_password'", SettingList.class);
    target.item_account_delete = Utils.findRequiredViewAsType(source, R.id.item_account_delete, "field 'item_account_delete'", SettingList.class);
    target.item_find_me_way = Utils.findRequiredViewAsType(source, R.id.item_find_me_way, "field 'item_find_me_way'", SettingList.class);
    target.item_personal_shown = Utils.findRequiredViewAsType(source, R.id.item_personal_shown, "field 'item_personal_shown'", SettingList.class);
    target.item_blacklist = Utils.findRequiredViewAsType(source, R.id.item_blacklist, "field 'item_blacklist'", SettingList.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied into a local before the field is nulled, so the fields below can
    // still be cleared after this binding stops holding it.
    MePrivacySafetyActivity target = this.target;
    // A second unbind() call reaches this check and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_allow_find_by_id = null;
    target.item_allow_find_by_phone = null;
    target.item_privacy_show_input_state = null;
    target.item_privacy_show_phone = null;
    target.item_privacy_protect_screen_content = null;
    target.item_privacy_show_email = null;
    target.item_allow_find_by_nearby = null;
    target.item_allow_find_by_email = null;
    target.item_allow_find_by_moment = null;
    target.item_has_password = null;
    target.item_account_delete = null;
    target.item_find_me_way = null;
    target.item_personal_shown = null;
    target.item_blacklist = null;
  }
}
