/*
 * Wires SharedContactActivity's annotated view fields to views found by id and routes clicks on
 * the group-choice row to onViewClicked. unbind reverses both. The one-argument constructor
 * searches the activity's window decor view, and unbind may run only once.
 */
package com.valsalio.global.ui.activity.share;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public class SharedContactActivity_ViewBinding implements Unbinder {
  public SharedContactActivity activity;

  public View chooseGroupView;

  @UiThread
  public SharedContactActivity_ViewBinding(SharedContactActivity target) {
    // The decor view is the window's root, so every id in the layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharedContactActivity_ViewBinding(SharedContactActivity target, View source) {
    this.activity = target;

    // Each lookup throws if the id is missing or has the wrong type; the quoted text names the
    // field in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBarView.class);
    target.tvSettingTitle = Utils.findRequiredViewAsType(source, R.id.tv_setting_title, "field 'tvSettingTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_create_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'mEtSearchText'", EditText.class);
    target.rlRounds = Utils.findRequiredViewAsType(source, R.id.rl_roundview, "field 'rlRounds'", RecyclerView.class);
    target.mLvSearch = Utils.findRequiredView(source, R.id.iv_search, "field 'mLvSearch'");
    target.llChatSearch = Utils.findRequiredViewAsType(source, R.id.ll_chat_search, "field 'llChatSearch'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.ll_choose_group, "method 'onViewClicked'");
    chooseGroupView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SharedContactActivity target = activity;
    // A second call throws, because the first call has already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.topBar = null;
    target.tvSettingTitle = null;
    target.mRecyclerView = null;
    target.mEtSearchText = null;
    target.rlRounds = null;
    target.mLvSearch = null;
    target.llChatSearch = null;

    // Clearing the listener stops the view from keeping a reference to the activity.
    chooseGroupView.setOnClickListener(null);
    chooseGroupView = null;
  }
}
