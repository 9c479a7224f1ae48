/*
 * Looks up a chat screen's views under a root view and stores them in the fragment's fields,
 * including the toolbar, input box, message list, refresh layout, unread markers and two bottom
 * menus. It attaches a debounced listener to ten clickable views, and every one of them calls the
 * fragment's onViewClicked. Each clickable view is also kept in a field of this binding, because
 * unbind needs those references to detach the listeners. The order of calls is fixed: the
 * constructor binds once on the UI thread, and unbind clears the fragment's fields and listeners
 * once; a second unbind throws.
 */
package com.valsalio.global.ui.fragment.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.valsalio.global.R;
import com.valsalio.global.module.chat.widget.ChatInputView;
import com.valsalio.global.widget.DotView;
import com.valsalio.imui.messages.MessageList;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BaseChatFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment being bound; unbind sets it to null, and the null is how a repeat unbind
   * is detected.
   */
  public BaseChatFragment target;

  /**
   * Every View field below holds a view that has a listener. Some of these views also have a
   * fragment field, but four views get a listener only, and this binding is the one place that
   * keeps them.
   */
  public View btnToolbarCancel;

  public View btnAddFriend;

  public View toolbarBackButton;

  public View menuForward;

  public View menuCollect;

  public View menuDelete;

  public View screenCaptureButton;

  public View btnAddCloseView;

  public View btnAddBlackView;

  public View currentUnreadButton;

  /**
   * The target parameter is not declared final, but the anonymous listeners can still capture it
   * because it is never reassigned.
   */
  @UiThread
  public BaseChatFragment_ViewBinding(BaseChatFragment target, View source) {
    this.target = target;

    View view;
    // Each call throws if the id is missing from source or the view has the wrong type. The quoted
    // text only names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    // These two views are bound as plain View with no cast, so any view type in the layout is
    // accepted.
    target.viewToolbarBack = Utils.findRequiredView(source, R.id.view_toolbar_back, "field 'viewToolbarBack'");
    target.viewToolbarCancel = Utils.findRequiredView(source, R.id.view_toolbar_cancel, "field 'viewToolbarCancel'");
    target.mImInput = Utils.findRequiredViewAsType(source, R.id.chat_input_view, "field 'mImInput'", ChatInputView.class);
    target.mImChatList = Utils.findRequiredViewAsType(source, R.id.im_chat_list, "field 'mImChatList'", MessageList.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rf_message_content, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.ivMute = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'ivMute'", ImageView.class);
    target.viewAddFriend = Utils.findRequiredViewAsType(source, R.id.view_add_friend, "field 'viewAddFriend'", ConstraintLayout.class);
    // The close button is both stored as a typed field and given a click listener. One
    // findRequiredView call serves both, and castView checks the type of the view it finds.
    view = Utils.findRequiredView(source, R.id.btn_add_close, "field 'btnAddClose' and method 'onViewClicked'");
    target.btnAddClose = Utils.castView(view, R.id.btn_add_close, "field 'btnAddClose'", AppCompatImageButton.class);
    btnAddCloseView = view;
    // The listener is debounced, so a second tap during the same dispatch is dropped and
    // onViewClicked runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The unread button's holder field here is named currentUnreadButton, not after the id, but it
    // serves the same purpose as the other holders: detaching the listener later.
    view = Utils.findRequiredView(source, R.id.btn_current_unread, "field 'btnCurrentUnread' and method 'onViewClicked'");
    target.btnCurrentUnread = Utils.castView(view, R.id.btn_current_unread, "field 'btnCurrentUnread'", TextView.class);
    currentUnreadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mOther_unread = Utils.findRequiredViewAsType(source, R.id.other_unread, "field 'mOther_unread'", DotView.class);
    // The normal and selection bottom menus are both bound as plain views, and the fragment holds
    // both at once.
    target.normal_state_bottom_menu = Utils.findRequiredView(source, R.id.normal_state_bottom_menu, "field 'normal_state_bottom_menu'");
    target.selection_state_bottom_menu = Utils.findRequiredView(source, R.id.selection_state_bottom_menu, "field 'selection_state_bottom_menu'");
    // The id btn_add_black is stored in the field tvAddBlackList and must be a TextView in the
    // layout, or castView throws.
    view = Utils.findRequiredView(source, R.id.btn_add_black, "field 'tvAddBlackList' and method 'onViewClicked'");
    target.tvAddBlackList = Utils.castView(view, R.id.btn_add_black, "field 'tvAddBlackList'", TextView.class);
    btnAddBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_screen_capture, "field 'screenCaptureView' and method 'onViewClicked'");
    target.screenCaptureView = Utils.castView(view, R.id.id_screen_capture, "field 'screenCaptureView'", ImageView.class);
    screenCaptureButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu_forward, "field 'btnMenuForward' and method 'onViewClicked'");
    target.btnMenuForward = Utils.castView(view, R.id.btn_menu_forward, "field 'btnMenuForward'", AppCompatImageButton.class);
    menuForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu_collect, "field 'btnMenuCollect' and method 'onViewClicked'");
    target.btnMenuCollect = Utils.castView(view, R.id.btn_menu_collect, "field 'btnMenuCollect'", AppCompatImageButton.class);
    menuCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu_delete, "field 'btnMenuDelete' and method 'onViewClicked'");
    target.btnMenuDelete = Utils.castView(view, R.id.btn_menu_delete, "field 'btnMenuDelete'", AppCompatImageButton.class);
    menuDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The toolbar back, add-friend and toolbar cancel buttons get listeners only, with no fragment
    // field. The View fields in this binding are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_back, "method 'onViewClicked'");
    toolbarBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_friend, "method 'onViewClicked'");
    btnAddFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toolbar_cancel, "method 'onViewClicked'");
    btnToolbarCancel = view;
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
    BaseChatFragment target = this.target;
    // Reading target into a local and nulling the field first means a second call finds null and
    // throws before it touches anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field set in the constructor is reset here, so the fragment stops holding
    // views from a destroyed layout.
    target.toolbar = null;
    target.viewToolbarBack = null;
    target.viewToolbarCancel = null;
    target.mImInput = null;
    target.mImChatList = null;
    target.mRefreshLayout = null;
    target.tvName = null;
    target.tvCount = null;
    target.ivMute = null;
    target.viewAddFriend = null;
    target.btnAddClose = null;
    target.btnCurrentUnread = null;
    target.mOther_unread = null;
    target.normal_state_bottom_menu = null;
    target.selection_state_bottom_menu = null;
    target.tvAddBlackList = null;
    target.screenCaptureView = null;
    target.btnMenuForward = null;
    target.btnMenuCollect = null;
    target.btnMenuDelete = null;

    // The listeners are removed because each one captures target. If they stayed, views that
    // outlive the fragment would keep it reachable.
    btnAddCloseView.setOnClickListener(null);
    btnAddCloseView = null;
    currentUnreadButton.setOnClickListener(null);
    currentUnreadButton = null;
    btnAddBlackView.setOnClickListener(null);
    btnAddBlackView = null;
    screenCaptureButton.setOnClickListener(null);
    screenCaptureButton = null;
    menuForward.setOnClickListener(null);
    menuForward = null;
    menuCollect.setOnClickListener(null);
    menuCollect = null;
    menuDelete.setOnClickListener(null);
    menuDelete = null;
    toolbarBackButton.setOnClickListener(null);
    toolbarBackButton = null;
    btnAddFriend.setOnClickListener(null);
    btnAddFriend = null;
    btnToolbarCancel.setOnClickListener(null);
    btnToolbarCancel = null;
  }
}
