/*
 * Uses ButterKnife to bind GroupAnnouncementActivity's top bar and text field from the layout. It
 * reads the two hint strings once, at bind time, from the source view's resources. unbind clears
 * only the two view fields and the target, leaving the hint strings set; a second call throws.
 */
package com.valsalio.global.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.GroupAnnouncementTopBarView;

public class GroupAnnouncementActivity_ViewBinding implements Unbinder {
  public GroupAnnouncementActivity target;

  @UiThread
  public GroupAnnouncementActivity_ViewBinding(GroupAnnouncementActivity target) {
    // The window's decor view is the root searched for both view ids, and its context supplies the
    // hint strings.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAnnouncementActivity_ViewBinding(GroupAnnouncementActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", GroupAnnouncementTopBarView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.group_announcement_hint1 = res.getString(R.string.group_announcement_hint1);
    target.group_announcement_hint2 = res.getString(R.string.group_announcement_hint2);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAnnouncementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.mEtContent = null;
  }
}
