/*
 * Looks up ll_add_friend in the given source view, stores it in the adapter's field, and clears
 * that field on unbind. A second unbind throws.
 */
package com.valsalio.global.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;

public class SelectContactAdapter_ViewBinding implements Unbinder {
  public SelectContactAdapter target;

  @UiThread
  public SelectContactAdapter_ViewBinding(SelectContactAdapter target, View source) {
    this.target = target;

    target.mLlAddFriend = Utils.findRequiredViewAsType(source, R.id.ll_add_friend, "field 'mLlAddFriend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectContactAdapter target = this.target;
    // Unbinding twice is an error. The target is cleared first, so the second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlAddFriend = null;
  }
}
