/*
 * Looks up three views in an activity's view tree and stores them in the activity's fields, and
 * unbind later sets those fields back to null. The one-argument constructor searches the whole
 * window's view tree, and the two-argument one searches under the given root. Each instance can be
 * unbound only once.
 */
package com.valsalio.global.ui.activity.moment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valsalio.global.R;

public class MomentRemarkAndLikeActivity_ViewBinding implements Unbinder {
  public MomentRemarkAndLikeActivity target;

  @UiThread
  public MomentRemarkAndLikeActivity_ViewBinding(MomentRemarkAndLikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentRemarkAndLikeActivity_ViewBinding(MomentRemarkAndLikeActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tlRemarkLike = Utils.findRequiredViewAsType(source, R.id.tl_remark_like, "field 'tlRemarkLike'", TabLayout.class);
    target.vpRemarkLike = Utils.findRequiredViewAsType(source, R.id.vp_remark_like, "field 'vpRemarkLike'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentRemarkAndLikeActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tlRemarkLike = null;
    target.vpRemarkLike = null;
  }
}
