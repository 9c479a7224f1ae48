/*
 * Fills AddGroupActivity's fields for a group search screen with views looked up by id. The fields
 * cover the search box, cancel, the search button, a result card with avatar, name and add/chat
 * buttons, and a no-result panel. Three of them are bound as plain View without a type check; the
 * rest are cast to their declared widget class. No listeners are set, so unbind just clears the
 * fields and throws if called again.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.framework.view.round.RoundTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public class AddGroupActivity_ViewBinding implements Unbinder {
  public AddGroupActivity target;

  @UiThread
  public AddGroupActivity_ViewBinding(AddGroupActivity target) {
    // Roots lookups at the decor view, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGroupActivity_ViewBinding(AddGroupActivity target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.clSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'clSearch'", RoundLinearLayout.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'tvCancel'", TextView.class);
    // vSearchBtn, rvSearchResult and vNoSearchResult use findRequiredView, so any view type is
    // accepted as long as the id exists.
    target.vSearchBtn = Utils.findRequiredView(source, R.id.ll_search_btn, "field 'vSearchBtn'");
    // The search key label comes from id tv_name, so that id must stay a TextView in this layout.
    target.tvSearchKey = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvSearchKey'", TextView.class);
    target.rvSearchResult = Utils.findRequiredView(source, R.id.rv_search_result, "field 'rvSearchResult'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    // Both action buttons must be RoundTextView in the layout, or the cast fails with the quoted
    // field name.
    target.vAddGroup = Utils.findRequiredViewAsType(source, R.id.v_add_group, "field 'vAddGroup'", RoundTextView.class);
    target.chatTv = Utils.findRequiredViewAsType(source, R.id.tv_btn_chat, "field 'chatTv'", RoundTextView.class);
    target.vNoSearchResult = Utils.findRequiredView(source, R.id.ll_no_search_result, "field 'vNoSearchResult'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field so the activity keeps no reference to the released views.
    target.linearLayout = null;
    target.clSearch = null;
    target.mIvClear = null;
    target.ivSearch = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.vSearchBtn = null;
    target.tvSearchKey = null;
    target.rvSearchResult = null;
    target.ivAvatar = null;
    target.tvGroupName = null;
    target.vAddGroup = null;
    target.chatTv = null;
    target.vNoSearchResult = null;
  }
}
