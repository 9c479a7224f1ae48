/*
 * Binds a conversation-list fragment's header, list and status views, and sends clicks on two
 * buttons to onViewClicked. The constructor keeps each clicked view so unbind can remove its
 * listener. unbind runs at most once, because a repeat call finds target null and throws.
 */
package com.valsalio.global.ui.fragment.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;

public class ConversationListFragment_ViewBinding implements Unbinder {
  public ConversationListFragment target;

  public View btnPcLoginView;

  public View btnChatsMoreView;

  @UiThread
  public ConversationListFragment_ViewBinding(final ConversationListFragment target, View source) {
    this.target = target;

    View view;
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.mRvChatList = Utils.findRequiredViewAsType(source, R.id.rv_chatList, "field 'mRvChatList'", RecyclerView.class);
    target.mTvSocketStatus = Utils.findRequiredViewAsType(source, R.id.tv_socket_status, "field 'mTvSocketStatus'", TextView.class);
    // castView throws if btn_pc_login is not an AppCompatImageButton, so a layout change breaks
    // binding, not the click handling.
    view = Utils.findRequiredView(source, R.id.btn_pc_login, "field 'btnPcLogin' and method 'onViewClicked'");
    target.btnPcLogin = Utils.castView(view, R.id.btn_pc_login, "field 'btnPcLogin'", AppCompatImageButton.class);
    btnPcLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The more button has no fragment field, so btnChatsMoreView is its only holder.
    view = Utils.findRequiredView(source, R.id.btn_chats_more, "method 'onViewClicked'");
    btnChatsMoreView = view;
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
    ConversationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_top = null;
    target.mRvChatList = null;
    target.mTvSocketStatus = null;
    target.btnPcLogin = null;

    // The listeners capture target, so they must be cleared for the fragment to be released.
    btnPcLoginView.setOnClickListener(null);
    btnPcLoginView = null;
    btnChatsMoreView.setOnClickListener(null);
    btnChatsMoreView = null;
  }
}
