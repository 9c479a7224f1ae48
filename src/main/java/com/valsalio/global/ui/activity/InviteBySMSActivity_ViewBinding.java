/*
 * Binds the activity's view fields by id, routes clicks on the next button to onViewClicked, and
 * clears all of it again in unbind. The constructors look up each required view under the given
 * root, defaulting to the window's decor view, and write it straight into the activity's fields,
 * so the layout must already be set when binding runs. After unbind those fields are null, and a
 * second unbind throws.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.framework.view.IndexBar.widget.IndexBar;
import com.valsalio.global.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InviteBySMSActivity_ViewBinding implements Unbinder {
  public InviteBySMSActivity target;
  
  /**
   * Kept only so unbind can detach the click listener.
   */
  public View nextButton;
  
  @UiThread
  public InviteBySMSActivity_ViewBinding(InviteBySMSActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }
  
  @UiThread
  public InviteBySMSActivity_ViewBinding(InviteBySMSActivity activity, View source) {
    this.target = activity;
    activity.mRefreshChatContent = Utils.<SmartRefreshLayout>findRequiredViewAsType(source, R.id.refresh_chatContent, "field 'mRefreshChatContent'", SmartRefreshLayout.class);
    activity.mLlBottom = Utils.<LinearLayout>findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    activity.indexBarGroup = Utils.<ViewGroup>findRequiredViewAsType(source, R.id.indexBarGroup, "field 'indexBarGroup'", ViewGroup.class);
    activity.mIndexBar = Utils.<IndexBar>findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    activity.mTvSideBarHint = Utils.<TextView>findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    activity.mRecyclerView = Utils.<RecyclerView>findRequiredViewAsType(source, R.id.rv_create_list, "field 'mRecyclerView'", RecyclerView.class);
    activity.tvSearch = Utils.<EditText>findRequiredViewAsType(source, R.id.et_search, "field 'tvSearch'", EditText.class);
    // The next button gets no activity field because only its click is needed;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    source = Utils.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
    this.nextButton = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            activity.onViewClicked(view);
          }
        });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    InviteBySMSActivity inviteBySMSActivity = this.target;
    // target is nulled on the first call, so a second call reaches the throw; callers must unbind
    // exactly once.
    if (inviteBySMSActivity != null) {
      this.target = null;
      inviteBySMSActivity.mRefreshChatContent = null;
      inviteBySMSActivity.mLlBottom = null;
      inviteBySMSActivity.indexBarGroup = null;
      inviteBySMSActivity.mIndexBar = null;
      inviteBySMSActivity.mTvSideBarHint = null;
      inviteBySMSActivity.mRecyclerView = null;
      inviteBySMSActivity.tvSearch = null;
      this.nextButton.setOnClickListener(null);
      this.nextButton = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
