/*
 * Binds a group-card selection screen: it looks up nine required views under a root and stores
 * them in the activity's fields. No click handlers are attached, so nothing besides the activity
 * reference is retained here. unbind nulls the fields and throws if called a second time.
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

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public class SelectGroupCardActivity_ViewBinding implements Unbinder {
  public SelectGroupCardActivity target;

  @UiThread
  public SelectGroupCardActivity_ViewBinding(SelectGroupCardActivity target) {
    // Uses the window's decor view as the lookup root, which needs the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGroupCardActivity_ViewBinding(SelectGroupCardActivity target, View source) {
    // Each required lookup throws IllegalStateException if its id is missing or the view has the
    // wrong type. Binding therefore stops at the first bad view.
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBarView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.indexBarGroup = Utils.findRequiredViewAsType(source, R.id.indexBarGroup, "field 'indexBarGroup'", LinearLayout.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    target.rvCreateList = Utils.findRequiredViewAsType(source, R.id.rv_create_list, "field 'rvCreateList'", RecyclerView.class);
    // rlRoundview is bound as a RecyclerView, so the layout element at that id must be one.
    target.rlRoundview = Utils.findRequiredViewAsType(source, R.id.rl_roundview, "field 'rlRoundview'", RecyclerView.class);
    // tvSearch is cast to EditText, so the view at that id must be editable text.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llChatSearch = Utils.findRequiredViewAsType(source, R.id.ll_chat_search, "field 'llChatSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGroupCardActivity target = this.target;
    // The check stops a repeated unbind, and clearing target afterwards marks the bindings as
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.llBottom = null;
    target.indexBarGroup = null;
    target.tvSideBarHint = null;
    target.rvCreateList = null;
    target.rlRoundview = null;
    target.tvSearch = null;
    target.ivSearch = null;
    target.llChatSearch = null;
  }
}
