/*
 * Binds PreviewAvatarActivity's top bar and zoomable avatar view into the activity's fields, and
 * wires a download button whose click goes to the activity's onViewClicked. The button is kept
 * only in this binding so that unbind can detach its listener. unbind may run once only.
 */
package com.valsalio.global.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public class PreviewAvatarActivity_ViewBinding implements Unbinder {
  public PreviewAvatarActivity target;

  public View buttonDownload;

  @UiThread
  public PreviewAvatarActivity_ViewBinding(PreviewAvatarActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PreviewAvatarActivity_ViewBinding(final PreviewAvatarActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBarView.class);
    // The avatar field must be a PhotoView in the layout; any other type makes binding throw.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.pv_avatar_view, "field 'mIvAvatar'", PhotoView.class);
    View view;
    // No activity field receives the download button, so this binding's field is the only
    // reference that unbind can use.
    view = Utils.findRequiredView(source, R.id.button_download, "method 'onViewClicked'");
    buttonDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewAvatarActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTopBar = null;
    target.mIvAvatar = null;

    // The listener captures the activity, so it is removed before the view reference is dropped.
    buttonDownload.setOnClickListener(null);
    buttonDownload = null;
  }
}
