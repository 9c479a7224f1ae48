/*
 * Connects the activity's annotated fields to views found by id in a source view, and forwards
 * clicks on the logo, the clear icon and the search button row to onViewClicked. The one-argument
 * constructor uses the activity window's decor view as the source. unbind reverses this: it drops
 * the target, nulls every bound field and removes the three click listeners. A second unbind call
 * throws IllegalStateException.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;

public class SearchFriendActivity_ViewBinding implements Unbinder {
  public SearchFriendActivity target;

  /**
   * Kept so unbind can detach the click listeners after the target's fields have been nulled.
   */
  public View ivLogoView;
  public View ivClearView;
  public View llSearchBtnView;

  @UiThread
  public SearchFriendActivity_ViewBinding(SearchFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFriendActivity_ViewBinding(final SearchFriendActivity target, View source) {
    this.target = target;

    View view;
    // A required-view lookup throws, naming the field, when the id is missing from the source.
    // Every id here must therefore exist in the layout the activity inflates.
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo' and method 'onViewClicked'");
    target.mIvLogo = Utils.castView(view, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    ivLogoView = view;
    // ButterKnife's debouncing listener collapses rapid repeated clicks into one call to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search box is bound as a field only, with no click handler.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mClSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'mClSearch'", LinearLayout.class);
    target.mRvChatList = Utils.findRequiredViewAsType(source, R.id.rv_chatList, "field 'mRvChatList'", RecyclerView.class);
    target.mTvShowSearch = Utils.findRequiredViewAsType(source, R.id.tv_show_search, "field 'mTvShowSearch'", TextView.class);
    target.mLlNotSearch = Utils.findRequiredViewAsType(source, R.id.ll_not_search, "field 'mLlNotSearch'", LinearLayout.class);
    target.mTvNotUser = Utils.findRequiredViewAsType(source, R.id.tv_not_user, "field 'mTvNotUser'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_search_btn, "field 'mLlSearchBtn' and method 'onViewClicked'");
    target.mLlSearchBtn = Utils.castView(view, R.id.ll_search_btn, "field 'mLlSearchBtn'", LinearLayout.class);
    llSearchBtnView = view;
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
    SearchFriendActivity target = this.target;
    // Clearing target first is what makes a repeated unbind fail this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, bound fields read as null, which the activity's delayed null checks, as in
    // loadData, rely on.
    target.mIvLogo = null;
    target.mEtSearch = null;
    target.mIvClear = null;
    target.mClSearch = null;
    target.mRvChatList = null;
    target.mTvShowSearch = null;
    target.mLlNotSearch = null;
    target.mTvNotUser = null;
    target.mTvName = null;
    target.mLlSearchBtn = null;

    // Listeners are removed so the views no longer reference the activity.
    ivLogoView.setOnClickListener(null);
    ivLogoView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    llSearchBtnView.setOnClickListener(null);
    llSearchBtnView = null;
  }
}
