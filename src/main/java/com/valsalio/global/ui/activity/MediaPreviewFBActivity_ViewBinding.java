/*
 * Binds the media preview screen's pager, back button, delete icon and chat name from its layout,
 * and wires the two buttons to the activity. Both buttons send their clicks through a debouncing
 * listener to the activity's onViewClicked(View), which tells them apart by id. The clicked views
 * are also kept in fields here, so that unbind() can remove their listeners after clearing the
 * activity's fields and dropping the activity.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;

public class MediaPreviewFBActivity_ViewBinding implements Unbinder {
  public MediaPreviewFBActivity target;

  /**
   * Kept only so unbind() can detach the listener; the activity's own field is nulled first.
   */
  public View buttonBackView;

  public View ivDeleteView;

  @UiThread
  public MediaPreviewFBActivity_ViewBinding(MediaPreviewFBActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaPreviewFBActivity_ViewBinding(final MediaPreviewFBActivity target, View source) {
    this.target = target;

    target.previewViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'previewViewPager'", PreviewViewPager.class);
    View view;
    // A plain View lookup followed by castView lets the same view be stored both here and, as a
    // FrameLayout, on the activity.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'onViewClicked'");
    target.buttonBack = Utils.castView(view, R.id.button_back, "field 'buttonBack'", FrameLayout.class);
    buttonBackView = view;
    // The debouncing listener drops rapid repeat taps, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.chatName = Utils.findRequiredViewAsType(source, R.id.chat_name, "field 'chatName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPreviewFBActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewViewPager = null;
    target.buttonBack = null;
    target.ivDelete = null;
    target.chatName = null;

    // Removing the listeners stops the anonymous classes, which hold the activity, from keeping it
    // reachable through the views.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
