/*
 * Connects AddBuddyActivity's layout, tab indicator and search label fields to views found by id.
 * It also routes taps on five views (back, chat search, phone contact, scan and invite) to the
 * activity's onViewClicked. The click views are kept in fields so unbind can remove their
 * listeners. unbind then clears both the activity's fields and those references, and throws if it
 * runs a second time.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AddBuddyActivity_ViewBinding implements Unbinder {
  public AddBuddyActivity target;

  public View viewBack;

  public View viewChatSearch;

  public View viewPhoneContact;

  public View viewScanIt;

  public View viewInviteFriends;

  @UiThread
  public AddBuddyActivity_ViewBinding(AddBuddyActivity target) {
    // Roots the lookups at the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBuddyActivity_ViewBinding(final AddBuddyActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type fails the binding here, with the field named in the error
    // text.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // iv_back has no field in the activity; only its listener is set, and the view is kept so
    // unbind can detach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // All five listeners call the same onViewClicked, which must tell the views apart by id. The
    // debouncing base drops repeated quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chat_search, "method 'onViewClicked'");
    viewChatSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_contact, "method 'onViewClicked'");
    viewPhoneContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan_it, "method 'onViewClicked'");
    viewScanIt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invite_friends, "method 'onViewClicked'");
    viewInviteFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBuddyActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.magicIndicator = null;
    target.tvSearch = null;

    // Each listener captures the activity, so detaching it stops these views from keeping the
    // activity alive.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewChatSearch.setOnClickListener(null);
    viewChatSearch = null;
    viewPhoneContact.setOnClickListener(null);
    viewPhoneContact = null;
    viewScanIt.setOnClickListener(null);
    viewScanIt = null;
    viewInviteFriends.setOnClickListener(null);
    viewInviteFriends = null;
  }
}
