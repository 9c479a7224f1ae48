/*
 * Binds the group settings screen's views into a GroupSettingActivity. It looks up the avatar
 * image and the group-name row, and attaches debounced click handlers on the name row and the flex
 * header that call the activity's editGroupName and clickGroupAvatar. It also copies one string
 * resource into the activity. unbind undoes the view fields and both listeners, and it works only
 * once because a second call finds target already null and throws.
 */
package com.valsalio.global.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;

public class GroupSettingActivity_ViewBinding implements Unbinder {
  public GroupSettingActivity target;

  /**
   * Kept here, and not on the activity, so that unbind can detach the name row's listener later.
   */
  public View groupNameView;

  /**
   * The activity has no field for the flex header, so this reference is the only way unbind can
   * reach it to remove the click listener.
   */
  public View flexHeaderView;

  @UiThread
  public GroupSettingActivity_ViewBinding(GroupSettingActivity target) {
    // The window's decor view is used as the root, so ids anywhere in the activity's layout can be
    // resolved.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSettingActivity_ViewBinding(final GroupSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_group_avatar, "field 'mIvAvatar'", ImageView.class);
    // The description string names both the field and the method, so the error for a missing view
    // says what depended on it.
    view = Utils.findRequiredView(source, R.id.sl_group_name, "field 'mSlGroupName' and method 'editGroupName'");
    target.mSlGroupName = Utils.castView(view, R.id.sl_group_name, "field 'mSlGroupName'", SettingList.class);
    groupNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editGroupName();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_flex_header, "method 'clickGroupAvatar'");
    flexHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGroupAvatar();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The resource is read once at bind time, and unbind leaves textNotSet untouched.
    target.textNotSet = res.getString(R.string.group_nitify_no);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail at the null check instead
    // of touching views a second time.
    this.target = null;

    target.mIvAvatar = null;
    target.mSlGroupName = null;

    groupNameView.setOnClickListener(null);
    groupNameView = null;
    flexHeaderView.setOnClickListener(null);
    flexHeaderView = null;
  }
}
