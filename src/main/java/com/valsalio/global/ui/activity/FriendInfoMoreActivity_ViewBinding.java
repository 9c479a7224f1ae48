/*
 * Binds the six view fields of FriendInfoMoreActivity to their layout ids and clears them again.
 * The constructor looks up each id under the given root and casts it to the field's type, failing
 * with the quoted field name when a view is missing. unbind nulls the same fields so that the
 * views can be released.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

public class FriendInfoMoreActivity_ViewBinding implements Unbinder {
  public FriendInfoMoreActivity target;

  @UiThread
  public FriendInfoMoreActivity_ViewBinding(FriendInfoMoreActivity target) {
    // Uses the window's decor view as the root, so the whole content hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendInfoMoreActivity_ViewBinding(FriendInfoMoreActivity target, View source) {
    this.target = target;

    target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBarView'", TopBarView.class);
    target.slRemarkName = Utils.findRequiredViewAsType(source, R.id.ll_remark_name, "field 'slRemarkName'", SettingList.class);
    target.mSsBlack = Utils.findRequiredViewAsType(source, R.id.ss_setting_black, "field 'mSsBlack'", SettingSwitch.class);
    target.mLlComplaint = Utils.findRequiredViewAsType(source, R.id.ll_complaint, "field 'mLlComplaint'", SettingList.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", FrameLayout.class);
    target.llSharedContact = Utils.findRequiredViewAsType(source, R.id.ll_shared_contact, "field 'llSharedContact'", SettingList.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendInfoMoreActivity target = this.target;
    // A second unbind throws, because the first one cleared target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarView = null;
    target.slRemarkName = null;
    target.mSsBlack = null;
    target.mLlComplaint = null;
    target.llDelete = null;
    target.llSharedContact = null;
  }
}
