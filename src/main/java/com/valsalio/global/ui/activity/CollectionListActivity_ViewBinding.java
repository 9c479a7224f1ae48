/*
 * Connects CollectionListActivity's nine @BindView fields to views in a layout. The constructor
 * looks each id up in the source view, which defaults to the window's decor view, and casts the
 * result to the field's type. unbind sets each of those fields back to null and drops the target,
 * so it can succeed only once.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public class CollectionListActivity_ViewBinding implements Unbinder {
  public CollectionListActivity target;

  @UiThread
  public CollectionListActivity_ViewBinding(CollectionListActivity target) {
    // Using the decor view means the activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionListActivity_ViewBinding(CollectionListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The string
    // names the field in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBarView.class);
    target.rlCollectList = Utils.findRequiredViewAsType(source, R.id.rl_collect_list, "field 'rlCollectList'", RecyclerView.class);
    target.flHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'flHeader'", FrameLayout.class);
    target.tvPicVideo = Utils.findRequiredViewAsType(source, R.id.tv_pic_video, "field 'tvPicVideo'", TextView.class);
    target.btnChatGroup = Utils.findRequiredViewAsType(source, R.id.btn_chat_group, "field 'btnChatGroup'", TextView.class);
    target.btChatHistory = Utils.findRequiredViewAsType(source, R.id.bt_chat_history, "field 'btChatHistory'", TextView.class);
    target.btnChatFile = Utils.findRequiredViewAsType(source, R.id.btn_chat_file, "field 'btnChatFile'", TextView.class);
    target.btnChatLocation = Utils.findRequiredViewAsType(source, R.id.btn_chat_location, "field 'btnChatLocation'", TextView.class);
    target.llChatSearch = Utils.findRequiredViewAsType(source, R.id.ll_chat_search, "field 'llChatSearch'", RoundLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionListActivity target = this.target;
    // A second unbind reaches this throw, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.rlCollectList = null;
    target.flHeader = null;
    target.tvPicVideo = null;
    target.btnChatGroup = null;
    target.btChatHistory = null;
    target.btnChatFile = null;
    target.btnChatLocation = null;
    target.llChatSearch = null;
  }
}
