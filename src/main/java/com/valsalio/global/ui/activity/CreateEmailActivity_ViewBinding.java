/*
 * Butterknife-style binder for the email composer: it assigns six layout views to the activity's
 * fields and routes clicks on the cancel text to onViewClicked. unbind nulls those fields and
 * detaches the listener, and it may be called only once.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;

public class CreateEmailActivity_ViewBinding implements Unbinder {
  public CreateEmailActivity target;

  /**
   * The cancel text has no field on the activity, so this reference is what unbind uses to remove
   * its listener.
   */
  public View tvCancelsView;

  @UiThread
  public CreateEmailActivity_ViewBinding(CreateEmailActivity target) {
    // Binds against the window's decor view, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateEmailActivity_ViewBinding(final CreateEmailActivity target, View source) {
    this.target = target;

    View view;
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'frameLayout'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_email_to, "field 'recyclerView'", RecyclerView.class);
    target.etInputEmail = Utils.findRequiredViewAsType(source, R.id.et_input_email, "field 'etInputEmail'", EditText.class);
    target.sendImage = Utils.findRequiredViewAsType(source, R.id.iv_send_email, "field 'sendImage'", ImageView.class);
    target.etEmailTitle = Utils.findRequiredViewAsType(source, R.id.et_email_title, "field 'etEmailTitle'", TextView.class);
    target.etEmailArea = Utils.findRequiredViewAsType(source, R.id.et_email_area, "field 'etEmailArea'", TextView.class);
    // A missing tv_cancels id makes this lookup throw, with the method name given in the error.
    view = Utils.findRequiredView(source, R.id.tv_cancels, "method 'onViewClicked'");
    tvCancelsView = view;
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
    CreateEmailActivity target = this.target;
    // Calling unbind a second time throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.recyclerView = null;
    target.etInputEmail = null;
    target.sendImage = null;
    target.etEmailTitle = null;
    target.etEmailArea = null;

    // Only the cancel view got a listener, so it is the only one to detach.
    tvCancelsView.setOnClickListener(null);
    tvCancelsView = null;
  }
}
