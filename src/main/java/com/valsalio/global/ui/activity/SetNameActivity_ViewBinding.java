/*
 * Binds SetNameActivity's top bar, name input, clear icon, length-limit label and tips label from
 * a root view into its fields. The one-argument constructor searches the window's decor view. Each
 * lookup is required and fails immediately when the id is missing or has another type. unbind
 * clears the fields once, and a second call throws IllegalStateException.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public class SetNameActivity_ViewBinding implements Unbinder {
  public SetNameActivity target;

  @UiThread
  public SetNameActivity_ViewBinding(SetNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNameActivity_ViewBinding(SetNameActivity target, View source) {
    this.target = target;

    // Every id is looked up in source, so all five views must be present in the inflated layout
    // before binding.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBarView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.tvNameLimit = Utils.findRequiredViewAsType(source, R.id.tv_name_limit, "field 'tvNameLimit'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNameActivity target = this.target;
    // target doubles as the bound flag, which makes unbinding valid only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.etSearch = null;
    target.ivClear = null;
    target.tvNameLimit = null;
    target.tvTips = null;
  }
}
