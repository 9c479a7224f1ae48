/*
 * Looks up twelve views of the user page layout, among them a toolbar, two avatar images, a scroll
 * view, a list and a pull-to-refresh layout, and stores them in the activity's fields; unbind sets
 * every one back to null. The one-argument constructor searches the whole window's view tree, and
 * the other searches the given root. An instance can be unbound only once.
 */
package com.valsalio.global.ui.activity.moment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.valsalio.framework.view.refreshHeader.DefaultHeader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MomentUserPageActivity_ViewBinding implements Unbinder {
  public MomentUserPageActivity target;

  @UiThread
  public MomentUserPageActivity_ViewBinding(MomentUserPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentUserPageActivity_ViewBinding(MomentUserPageActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a view missing from the layout or of another type makes
    // construction fail rather than leave a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // ivAvatar and mIvAvatar come from two different ids, ivAvatar and iv_avatar, so they are
    // separate views.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", RoundedImageView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", DefaultHeader.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.mTvProfiles = Utils.findRequiredViewAsType(source, R.id.tv_profiles, "field 'mTvProfiles'", TextView.class);
    target.parallax = Utils.findRequiredViewAsType(source, R.id.parallax, "field 'parallax'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'mRvComment'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.ivListPostMoment = Utils.findRequiredViewAsType(source, R.id.ivListPostMoment, "field 'ivListPostMoment'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentUserPageActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's hold on its views after unbind.
    target.toolbar = null;
    target.tvTitle = null;
    target.ivAvatar = null;
    target.header = null;
    target.mIvAvatar = null;
    target.tvName = null;
    target.mTvProfiles = null;
    target.parallax = null;
    target.scrollView = null;
    target.mRvComment = null;
    target.mSmartRefreshLayout = null;
    target.ivListPostMoment = null;
  }
}
