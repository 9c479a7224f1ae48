/*
 * Connects the group-info screen's layout to its activity: four views are looked up by id under a
 * root view and stored on the activity's fields. The avatar image and the exit row also get click
 * listeners that forward to the activity's onViewClicked. The view fields here keep those two
 * clickable views so that unbind can detach their listeners later. unbind must be called once,
 * after the constructor; it clears the activity's fields and the listeners, and a second call
 * throws.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

/**
 * 群信息设置
 */
public class EditGroupInfoActivity_ViewBinding implements Unbinder {
  public EditGroupInfoActivity target;

  public View viewIvAvatar;

  public View viewLlUseExit;

  @UiThread
  public EditGroupInfoActivity_ViewBinding(EditGroupInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditGroupInfoActivity_ViewBinding(final EditGroupInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBarView.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    viewIvAvatar = view;
    // Both listeners call the same onViewClicked, which must tell the avatar from the exit row by
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etDisplayNamge = Utils.findRequiredViewAsType(source, R.id.et_display_namge, "field 'etDisplayNamge'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_use_exit, "field 'mLlUseExit' and method 'onViewClicked'");
    target.mLlUseExit = Utils.castView(view, R.id.ll_use_exit, "field 'mLlUseExit'", LinearLayout.class);
    viewLlUseExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGroupInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mIvAvatar = null;
    target.etDisplayNamge = null;
    target.mLlUseExit = null;

    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewLlUseExit.setOnClickListener(null);
    viewLlUseExit = null;
  }
}
