/*
 * Connects a GroupEditRemarkNameActivity to its layout. The constructor finds the top bar and the
 * remark input by id, checks their types and stores them in the activity's fields, and unbind
 * clears those fields again.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public class GroupEditRemarkNameActivity_ViewBinding implements Unbinder {
  public GroupEditRemarkNameActivity target;

  @UiThread
  public GroupEditRemarkNameActivity_ViewBinding(GroupEditRemarkNameActivity target) {
    // The window's decor view is the root, so the content view must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupEditRemarkNameActivity_ViewBinding(GroupEditRemarkNameActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBarView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupEditRemarkNameActivity target = this.target;
    // The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.et_remark = null;
  }
}
