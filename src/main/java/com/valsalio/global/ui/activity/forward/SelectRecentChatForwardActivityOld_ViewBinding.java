/*
 * Binds the activity's views and click handlers starting from a root view, and undoes this in
 * unbind. Each bound field is found by id and, where a type is needed, checked and cast. The three
 * clickable views send their taps through debouncing listeners to onViewClicked. Those views are
 * kept in fields so that unbind can remove their listeners. unbind may be called only once.
 */
package com.valsalio.global.ui.activity.forward;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SelectRecentChatForwardActivityOld_ViewBinding implements Unbinder {
  public SelectRecentChatForwardActivityOld target;

  public View viewIvClear;

  public View viewTvCancels;

  public View viewLlChooseGroup;

  @UiThread
  public SelectRecentChatForwardActivityOld_ViewBinding(
      SelectRecentChatForwardActivityOld target) {
    // Uses the window's decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRecentChatForwardActivityOld_ViewBinding(final SelectRecentChatForwardActivityOld target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_create_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", SmartRefreshLayout.class);
    target.mNslContent = Utils.findRequiredViewAsType(source, R.id.nsl_content, "field 'mNslContent'", NestedScrollView.class);
    target.mEtSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'mEtSearchText'", EditText.class);
    // iv_clear is both a field and a click source, so it is looked up once and the same view is
    // used for both.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    viewIvClear = view;
    // DebouncingOnClickListener drops rapid repeat taps before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancels, "method 'onViewClicked'");
    viewTvCancels = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_group, "method 'onViewClicked'");
    viewLlChooseGroup = view;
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
    SelectRecentChatForwardActivityOld target = this.target;
    // target is set to null below, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mRecyclerView = null;
    target.mDivider = null;
    target.mSrlRefresh = null;
    target.mNslContent = null;
    target.mEtSearchText = null;
    target.mIvClear = null;

    // The listeners are removed so these views no longer call back into the released activity.
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewTvCancels.setOnClickListener(null);
    viewTvCancels = null;
    viewLlChooseGroup.setOnClickListener(null);
    viewLlChooseGroup = null;
  }
}
