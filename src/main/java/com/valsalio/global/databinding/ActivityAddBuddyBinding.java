/*
 * Binds the activity_add_buddy layout. inflate creates the view tree and hands its root to bind,
 * which resolves eight child views by id and returns an object holding them together with the
 * root. Lookups run in a fixed order, and the first one that finds nothing ends binding with a
 * NullPointerException naming that id. layoutRoot is not looked up but taken from the root itself,
 * so layoutRoot and root refer to the same LinearLayout.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityAddBuddyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView btnInviteFriends;

  @NonNull
  public final AppCompatTextView btnPhoneContact;

  @NonNull
  public final AppCompatTextView btnScanIt;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Same object as root: bind assigns the cast rootView here instead of searching for an id.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout llChatSearch;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView tvSearch;

  /**
   * Assigns the ten arguments unchanged. When bind is the caller, root and layoutRoot receive the
   * identical view.
   */
  public ActivityAddBuddyBinding(@NonNull LinearLayout root,
      @NonNull AppCompatTextView btnInviteFriends, @NonNull AppCompatTextView btnPhoneContact,
      @NonNull AppCompatTextView btnScanIt, @NonNull ImageView ivBack, @NonNull ImageView ivSearch,
      @NonNull LinearLayout layoutRoot, @NonNull LinearLayout llChatSearch,
      @NonNull MagicIndicator magicIndicator, @NonNull TextView tvSearch) {
    this.root = root;
    this.btnInviteFriends = btnInviteFriends;
    this.btnPhoneContact = btnPhoneContact;
    this.btnScanIt = btnScanIt;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.layoutRoot = layoutRoot;
    this.llChatSearch = llChatSearch;
    this.magicIndicator = magicIndicator;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAddBuddyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBuddyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but the inflater never attaches the view. Attaching
    // happens only through addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_add_buddy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBuddyBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_invite_friends;
      AppCompatTextView btnInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteFriends == null) {
        break missingId;
      }

      id = R.id.btn_phone_contact;
      AppCompatTextView btnPhoneContact = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneContact == null) {
        break missingId;
      }

      id = R.id.btn_scan_it;
      AppCompatTextView btnScanIt = ViewBindings.findChildViewById(rootView, id);
      if (btnScanIt == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // No id is set for this step, so a rootView that is not a LinearLayout fails with a
      // ClassCastException here rather than with the missing-id message. That failure comes only
      // after the first five lookups have succeeded.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.ll_chat_search;
      LinearLayout llChatSearch = ViewBindings.findChildViewById(rootView, id);
      if (llChatSearch == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // rootView is cast a second time here. Both casts yield the same object, so root and
      // layoutRoot end up identical.
      return new ActivityAddBuddyBinding((LinearLayout) rootView, btnInviteFriends, btnPhoneContact,
          btnScanIt, ivBack, ivSearch, layoutRoot, llChatSearch, magicIndicator, tvSearch);
    }
    // Runs only after a break, so id is the first missing view in lookup order. For example, it is
    // iv_back if the three buttons were found but iv_back was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
