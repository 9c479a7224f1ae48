/*
 * Fills AddFriendActivity's search-screen fields with views found by id and clears them again on
 * unbind. The fields cover the search box, the clear and search icons, the result list, the
 * not-found panel, the labels and the cancel button. No click listeners are attached, so unbind
 * only nulls the fields; calling it twice throws.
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
import butterknife.internal.Utils;

import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.global.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
  public AddFriendActivity target;

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // Lookups start from the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
    this.target = target;

    // Each required lookup fails, naming the field, if the id is absent or the view is not the
    // declared type. For example, clSearch must be a RoundLinearLayout in the layout.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.clSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'clSearch'", RoundLinearLayout.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvChatList = Utils.findRequiredViewAsType(source, R.id.rv_chatList, "field 'rvChatList'", RecyclerView.class);
    target.llNotSearch = Utils.findRequiredViewAsType(source, R.id.ll_not_search, "field 'llNotSearch'", LinearLayout.class);
    target.tvNotUser = Utils.findRequiredViewAsType(source, R.id.tv_not_user, "field 'tvNotUser'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvShowSearch = Utils.findRequiredViewAsType(source, R.id.tv_show_search, "field 'tvShowSearch'", TextView.class);
    target.llSearchBtn = Utils.findRequiredViewAsType(source, R.id.ll_search_btn, "field 'llSearchBtn'", LinearLayout.class);
    // The cancel field reads id bt_cancel and is typed TextView; changing either in the layout
    // breaks this cast.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected even if the activity object outlives them.
    target.linearLayout = null;
    target.clSearch = null;
    target.mIvClear = null;
    target.ivSearch = null;
    target.etSearch = null;
    target.rvChatList = null;
    target.llNotSearch = null;
    target.tvNotUser = null;
    target.tvName = null;
    target.tvShowSearch = null;
    target.llSearchBtn = null;
    target.tvCancel = null;
  }
}
