/*
 * Connects a GroupInviteQRActivity to its layout. Each required view is found by id, type-checked
 * and stored in the activity's fields. Both the cancel text and the invite button send clicks to
 * onViewClicked, which tells them apart by view id. unbind clears the fields and both listeners,
 * and throws if called twice.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public class GroupInviteQRActivity_ViewBinding implements Unbinder {
  public GroupInviteQRActivity target;

  public View cancelsView;

  public View inviteButtonView;

  @UiThread
  public GroupInviteQRActivity_ViewBinding(GroupInviteQRActivity target) {
    // With the decor view as root, the content view must be set before the required lookups run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInviteQRActivity_ViewBinding(final GroupInviteQRActivity target, View source) {
    this.target = target;

    View view;
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancels, "field 'tvCancels' and method 'onViewClicked'");
    target.tvCancels = Utils.castView(view, R.id.tv_cancels, "field 'tvCancels'", TextView.class);
    // Each clickable view is kept so that unbind can drop its listener after the field is cleared.
    cancelsView = view;
    // A debounced listener passes the clicked view on, so the id switch in onViewClicked picks the
    // cancel branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.tvMainMessage = Utils.findRequiredViewAsType(source, R.id.tv_main_message, "field 'tvMainMessage'", TextView.class);
    target.tvSecondaryMessage = Utils.findRequiredViewAsType(source, R.id.tv_secondary_message, "field 'tvSecondaryMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_invite_button, "field 'tvInviteButton' and method 'onViewClicked'");
    target.tvInviteButton = Utils.castView(view, R.id.btn_invite_button, "field 'tvInviteButton'", MaterialButton.class);
    inviteButtonView = view;
    // The same debounced routing applies to the invite button, whose id selects the join branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInviteQRActivity target = this.target;
    // The first call nulls target, so a second call throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.tvCancels = null;
    target.title = null;
    target.rivAvatar = null;
    target.flContainer = null;
    target.tvMainMessage = null;
    target.tvSecondaryMessage = null;
    target.tvInviteButton = null;

    // Removing the listeners stops a late click from reaching an activity whose fields are now
    // null.
    cancelsView.setOnClickListener(null);
    cancelsView = null;
    inviteButtonView.setOnClickListener(null);
    inviteButtonView = null;
  }
}
