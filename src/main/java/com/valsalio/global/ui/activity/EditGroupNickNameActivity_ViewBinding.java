/*
 * Looks up the nickname screen's top bar and text field by id under a root view and stores them on
 * the activity, with no click handling; unbind clears both fields once and throws if called again.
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
 * 设置群昵称
 */
public class EditGroupNickNameActivity_ViewBinding implements Unbinder {
  public EditGroupNickNameActivity target;

  @UiThread
  public EditGroupNickNameActivity_ViewBinding(EditGroupNickNameActivity target) {
    // Uses the window's decor view as the search root, so this must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditGroupNickNameActivity_ViewBinding(EditGroupNickNameActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBarView.class);
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mEtNickName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGroupNickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.mEtNickName = null;
  }
}
