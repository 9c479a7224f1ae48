/*
 * Binds SavedGroupListActivity's three annotated view fields from its window or a given root view,
 * and clears them again on unbind. findRequiredView fails at once if an id is missing from the
 * layout, so the layout and the fields must stay in step.
 */
package com.valsalio.global.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public class SavedGroupListActivity_ViewBinding implements Unbinder {
  public SavedGroupListActivity target;

  @UiThread
  public SavedGroupListActivity_ViewBinding(SavedGroupListActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SavedGroupListActivity_ViewBinding(SavedGroupListActivity target, View source) {
    this.target = target;

    target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBarView'", TopBarView.class);
    target.mRvChatList = Utils.findRequiredViewAsType(source, R.id.rv_chatList, "field 'mRvChatList'", RecyclerView.class);
    target.noDataPage = Utils.findRequiredView(source, R.id.no_data_page, "field 'noDataPage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedGroupListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarView = null;
    target.mRvChatList = null;
    target.noDataPage = null;
  }
}
