/*
 * Fills five view fields of GroupNameEditActivity from its layout and sets them back to null on
 * unbind; no click handlers are wired. Each view is required, so a missing id or a view of the
 * wrong type fails at binding time. The one-argument constructor looks the views up from the
 * window's decor view.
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

public class GroupNameEditActivity_ViewBinding implements Unbinder {
  private GroupNameEditActivity target;

  @UiThread
  public GroupNameEditActivity_ViewBinding(GroupNameEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupNameEditActivity_ViewBinding(GroupNameEditActivity target, View source) {
    this.target = target;

    target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBarView'", TopBarView.class);
    target.ivGroupAvatar = Utils.findRequiredViewAsType(source, R.id.iv_group_avatar, "field 'ivGroupAvatar'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    // The name etGroupNamge must match the activity's declared field exactly for this assignment
    // to compile.
    target.etGroupNamge = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupNamge'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupNameEditActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call; after that, all
    // five fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarView = null;
    target.ivGroupAvatar = null;
    target.tvGroupName = null;
    target.etGroupNamge = null;
    target.ivClear = null;
  }
}
