/*
 * Looks up the remark screen's top bar and input field by id under a root view and stores them on
 * EditRemarkActivity, which reads them in its listeners and in saveRemark; unbind clears both once
 * and throws on a second call.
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

/**
 * 备注信息
 */
public class EditRemarkActivity_ViewBinding implements Unbinder {
  public EditRemarkActivity target;

  @UiThread
  public EditRemarkActivity_ViewBinding(EditRemarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditRemarkActivity_ViewBinding(EditRemarkActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBarView.class);
    // Both views are required: a missing id or a view of another type makes the lookup throw.
    target.etEditInput = Utils.findRequiredViewAsType(source, R.id.et_edit_input, "field 'etEditInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRemarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.etEditInput = null;
  }
}
