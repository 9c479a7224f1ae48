/*
 * Looks up the four find-by setting switches in the layout and stores them in the activity's
 * fields, and unbind sets them back to null. The one-argument constructor searches the whole
 * window's view tree, and the other searches the given root.
 */
package com.valsalio.global.ui.activity.privacies;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingSwitch;

public class WayOfFindActivity_ViewBinding implements Unbinder {
  public WayOfFindActivity target;

  @UiThread
  public WayOfFindActivity_ViewBinding(WayOfFindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WayOfFindActivity_ViewBinding(WayOfFindActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing switch or one of another type fails here rather than
    // leaving a field null.
    target.item_allow_find_by_id = Utils.findRequiredViewAsType(source, R.id.item_allow_find_by_id, "field 'item_allow_find_by_id'", SettingSwitch.class);
    target.item_allow_find_by_phone = Utils.findRequiredViewAsType(source, R.id.item_allow_find_by_phone, "field 'item_allow_find_by_phone'", SettingSwitch.class);
    target.item_allow_find_by_email = Utils.findRequiredViewAsType(source, R.id.item_allow_find_by_email, "field 'item_allow_find_by_email'", SettingSwitch.class);
    target.item_allow_find_by_moment = Utils.findRequiredViewAsType(source, R.id.item_allow_find_by_moment, "field 'item_allow_find_by_moment'", SettingSwitch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WayOfFindActivity target = this.target;
    // With target already cleared, a second unbind throws, so it must be called only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_allow_find_by_id = null;
    target.item_allow_find_by_phone = null;
    target.item_allow_find_by_email = null;
    target.item_allow_find_by_moment = null;
  }
}
