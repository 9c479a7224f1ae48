/*
 * Binds CompaintResultActivity's tvClose to the tv_close TextView under a root view, the window's
 * decor view by default, and sets it back to null on unbind.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;

public class CompaintResultActivity_ViewBinding implements Unbinder {
  public CompaintResultActivity target;

  @UiThread
  public CompaintResultActivity_ViewBinding(CompaintResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompaintResultActivity_ViewBinding(CompaintResultActivity target, View source) {
    this.target = target;

    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompaintResultActivity target = this.target;
    // A second unbind throws an IllegalStateException because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClose = null;
  }
}
