/*
 * Binds SettingListSelectionActivity's top bar, list heading and options RecyclerView from a root
 * view. The one-argument constructor uses the decor view as that root. Lookups are required, so a
 * missing or mistyped view fails at bind time. unbind nulls the fields and may run only once.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public class SettingListSelectionActivity_ViewBinding implements Unbinder {
  public SettingListSelectionActivity target;

  @UiThread
  public SettingListSelectionActivity_ViewBinding(SettingListSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingListSelectionActivity_ViewBinding(SettingListSelectionActivity target, View source) {
    this.target = target;

    // The field topBarView is bound from the view with id topBar.
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBarView'", TopBarView.class);
    target.tv_list_head = Utils.findRequiredViewAsType(source, R.id.tv_list_head, "field 'tv_list_head'", TextView.class);
    target.rv_options = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rv_options'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingListSelectionActivity target = this.target;
    // After the first unbind, target is null, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarView = null;
    target.tv_list_head = null;
    target.rv_options = null;
  }
}
