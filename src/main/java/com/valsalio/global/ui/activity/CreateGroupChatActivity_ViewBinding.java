/*
 * Butterknife-style binder for the group-chat creation screen: it assigns the refresh layout, top
 * bar, index bar, lists, search field and hint view to the activity's fields. Only the
 * create-group button gets a listener, which sends clicks to onViewClicked. unbind nulls every
 * bound field and detaches that listener, and it may be called only once.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.valsalio.global.widget.TopBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CreateGroupChatActivity_ViewBinding implements Unbinder {
  public CreateGroupChatActivity target;

  /**
   * Kept so unbind can remove the create button's listener after the target's fields are nulled.
   */
  public View btnCreateGroupView;

  @UiThread
  public CreateGroupChatActivity_ViewBinding(CreateGroupChatActivity target) {
    // Uses the decor view as the root so views anywhere in the activity can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupChatActivity_ViewBinding(final CreateGroupChatActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshChatContent = Utils.findRequiredViewAsType(source, R.id.refresh_chatContent, "field 'mRefreshChatContent'", SmartRefreshLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBarView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    // The create button is both a field and a click source, so it is found once, cast to Button
    // and also kept in btnCreateGroupView.
    view = Utils.findRequiredView(source, R.id.btn_create_group, "field 'btnCreateGroup' and method 'onViewClicked'");
    target.btnCreateGroup = Utils.castView(view, R.id.btn_create_group, "field 'btnCreateGroup'", Button.class);
    btnCreateGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.indexBarGroup = Utils.findRequiredViewAsType(source, R.id.indexBarGroup, "field 'indexBarGroup'", ViewGroup.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_create_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLl_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLl_search'", LinearLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
    target.rlRounds = Utils.findRequiredViewAsType(source, R.id.rl_roundview, "field 'rlRounds'", RecyclerView.class);
    // Bound as a plain View with no type check, so any view type in the layout can serve as the
    // no-contacts hint.
    target.vHintNoContacts = Utils.findRequiredView(source, R.id.hint_no_contacts, "field 'vHintNoContacts'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupChatActivity target = this.target;
    // A repeat unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshChatContent = null;
    target.topBar = null;
    target.mLlBottom = null;
    target.btnCreateGroup = null;
    target.indexBarGroup = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.mRecyclerView = null;
    target.mLl_search = null;
    target.tvSearch = null;
    target.rlRounds = null;
    target.vHintNoContacts = null;

    // The listener is removed through the saved view, because the target's button field was nulled
    // above.
    btnCreateGroupView.setOnClickListener(null);
    btnCreateGroupView = null;
  }
}
