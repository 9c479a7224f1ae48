/*
 * Finds and holds the views of the activity_friend_information layout, so callers reach each view
 * through a final field instead of looking it up. Both inflate overloads inflate that layout,
 * attach it to a parent only on request, and pass the root to bind; bind can also be called
 * directly on a root that is already inflated. bind looks up 23 views by id in a fixed order. It
 * either builds the binding with all of them or throws, naming the first id it could not find. As
 * a result, an instance returned by bind never holds a null view.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.framework.view.switchView.SwitchView;
import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

/**
 * The fields are final, so an instance stays tied to one inflated view tree; inflating the layout
 * again needs a new binding.
 */
public final class ActivityFriendInformationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SwitchView destroySwitch;

    @NonNull
    public final RoundedImageView ivAvatar;

    @NonNull
    public final SettingList llCleanHistory;

    @NonNull
    public final SettingList llComplaint;

    @NonNull
    public final SettingList llFriendAdd;

    @NonNull
    public final SettingList llFriendSend;

    @NonNull
    public final LinearLayout llMsg;

    @NonNull
    public final SettingList llSharedContact;

    @NonNull
    public final TextView logoName;

    /**
     * Typed as a plain LinearLayout, unlike ssSettingBlack, ssSettingMsg and ssSettingTop, so
     * SettingSwitch methods are not available on it without going through its children.
     */
    @NonNull
    public final LinearLayout ssBurnAfterRead;

    @NonNull
    public final SettingSwitch ssSettingBlack;

    /**
     * Typed as SettingList even though it shares the ss prefix with the SettingSwitch fields.
     */
    @NonNull
    public final SettingList ssSettingMore;

    @NonNull
    public final SettingSwitch ssSettingMsg;

    @NonNull
    public final SettingSwitch ssSettingTop;

    @NonNull
    public final TopBarView topBar;

    @NonNull
    public final TextView tvFriendCanRead;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNickName;

    @NonNull
    public final TextView tvPhoneAlert;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTitlePhone;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final View vTip;

    public ActivityFriendInformationBinding(@NonNull LinearLayout rootView,
            @NonNull SwitchView destroySwitch, @NonNull RoundedImageView ivAvatar,
            @NonNull SettingList llCleanHistory, @NonNull SettingList llComplaint,
            @NonNull SettingList llFriendAdd, @NonNull SettingList llFriendSend,
            @NonNull LinearLayout llMsg, @NonNull SettingList llSharedContact,
            @NonNull TextView logoName, @NonNull LinearLayout ssBurnAfterRead,
            @NonNull SettingSwitch ssSettingBlack, @NonNull SettingList ssSettingMore,
            @NonNull SettingSwitch ssSettingMsg, @NonNull SettingSwitch ssSettingTop,
            @NonNull TopBarView topBar, @NonNull TextView tvFriendCanRead, @NonNull TextView tvName,
            @NonNull TextView tvNickName, @NonNull TextView tvPhoneAlert, @NonNull TextView tvTitle,
            @NonNull TextView tvTitlePhone, @NonNull TextView tvUserName, @NonNull View vTip) {
        this.rootView = rootView;
        this.destroySwitch = destroySwitch;
        this.ivAvatar = ivAvatar;
        this.llCleanHistory = llCleanHistory;
        this.llComplaint = llComplaint;
        this.llFriendAdd = llFriendAdd;
        this.llFriendSend = llFriendSend;
        this.llMsg = llMsg;
        this.llSharedContact = llSharedContact;
        this.logoName = logoName;
        this.ssBurnAfterRead = ssBurnAfterRead;
        this.ssSettingBlack = ssSettingBlack;
        this.ssSettingMore = ssSettingMore;
        this.ssSettingMsg = ssSettingMsg;
        this.ssSettingTop = ssSettingTop;
        this.topBar = topBar;
        this.tvFriendCanRead = tvFriendCanRead;
        this.tvName = tvName;
        this.tvNickName = tvNickName;
        this.tvPhoneAlert = tvPhoneAlert;
        this.tvTitle = tvTitle;
        this.tvTitlePhone = tvTitlePhone;
        this.tvUserName = tvUserName;
        this.vTip = vTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFriendInformationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes have no parent to produce LayoutParams
        // from, and the caller decides where the view goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFriendInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed with attachToRoot false, so it only supplies LayoutParams for the root.
        // Attaching separately below keeps root as the inflated layout itself, not the parent that
        // an attaching inflate would return.
        View root = inflater.inflate(R.layout.activity_friend_information, parent, false);
        // When attachToParent is true, parent must be non-null; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFriendInformationBinding bind(@NonNull View rootView) {
        // When a view is missing, id holds the resource id that was not found.
        int id;
        // Every break jumps past the return to the throw below, because the success path returns
        // from inside this block. For example, if destroy_switch is found but iv_avatar is not,
        // the ivAvatar check breaks, no later id is searched, and id stays R.id.iv_avatar.
        missingId: {
            id = R.id.destroy_switch;
            // The result type is inferred from the variable, so a view of another class under this
            // id throws ClassCastException at this assignment instead of breaking out.
            SwitchView destroySwitch = ViewBindings.findChildViewById(rootView, id);
            if (destroySwitch == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ll_clean_history;
            SettingList llCleanHistory = ViewBindings.findChildViewById(rootView, id);
            if (llCleanHistory == null) {
                break missingId;
            }

            id = R.id.ll_complaint;
            SettingList llComplaint = ViewBindings.findChildViewById(rootView, id);
            if (llComplaint == null) {
                break missingId;
            }

            id = R.id.ll_friend_add;
            SettingList llFriendAdd = ViewBindings.findChildViewById(rootView, id);
            if (llFriendAdd == null) {
                break missingId;
            }

            id = R.id.ll_friend_send;
            SettingList llFriendSend = ViewBindings.findChildViewById(rootView, id);
            if (llFriendSend == null) {
                break missingId;
            }

            id = R.id.ll_msg;
            LinearLayout llMsg = ViewBindings.findChildViewById(rootView, id);
            if (llMsg == null) {
                break missingId;
            }

            id = R.id.ll_shared_contact;
            SettingList llSharedContact = ViewBindings.findChildViewById(rootView, id);
            if (llSharedContact == null) {
                break missingId;
            }

            id = R.id.logo_name;
            TextView logoName = ViewBindings.findChildViewById(rootView, id);
            if (logoName == null) {
                break missingId;
            }

            // Each later lookup runs only if every earlier one succeeded, so moving a check
            // changes which id is reported when several are missing.
            id = R.id.ss_burn_after_read;
            LinearLayout ssBurnAfterRead = ViewBindings.findChildViewById(rootView, id);
            if (ssBurnAfterRead == null) {
                break missingId;
            }

            id = R.id.ss_setting_black;
            SettingSwitch ssSettingBlack = ViewBindings.findChildViewById(rootView, id);
            if (ssSettingBlack == null) {
                break missingId;
            }

            id = R.id.ss_setting_more;
            SettingList ssSettingMore = ViewBindings.findChildViewById(rootView, id);
            if (ssSettingMore == null) {
                break missingId;
            }

            id = R.id.ss_setting_msg;
            SettingSwitch ssSettingMsg = ViewBindings.findChildViewById(rootView, id);
            if (ssSettingMsg == null) {
                break missingId;
            }

            id = R.id.ss_setting_top;
            SettingSwitch ssSettingTop = ViewBindings.findChildViewById(rootView, id);
            if (ssSettingTop == null) {
                break missingId;
            }

            id = R.id.topBar;
            TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.tv_friend_can_read;
            TextView tvFriendCanRead = ViewBindings.findChildViewById(rootView, id);
            if (tvFriendCanRead == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_nick_name;
            TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
            if (tvNickName == null) {
                break missingId;
            }

            id = R.id.tv_phone_alert;
            TextView tvPhoneAlert = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneAlert == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_phone;
            TextView tvTitlePhone = ViewBindings.findChildViewById(rootView, id);
            if (tvTitlePhone == null) {
                break missingId;
            }

            id = R.id.tv_userName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.v_tip;
            View vTip = ViewBindings.findChildViewById(rootView, id);
            if (vTip == null) {
                break missingId;
            }

            // Reached only after all 23 lookups succeed. The root is cast last, so a missing child
            // is reported before a root of the wrong type raises ClassCastException.
            return new ActivityFriendInformationBinding((LinearLayout) rootView, destroySwitch,
                    ivAvatar, llCleanHistory, llComplaint, llFriendAdd, llFriendSend, llMsg,
                    llSharedContact, logoName, ssBurnAfterRead, ssSettingBlack, ssSettingMore,
                    ssSettingMsg, ssSettingTop, topBar, tvFriendCanRead, tvName, tvNickName,
                    tvPhoneAlert, tvTitle, tvTitlePhone, tvUserName, vTip);
        }
        // getResourceName turns the int into its package:type/entry name, such as
        // <package>:id/iv_avatar, so the message names the view rather than a bare number. It
        // throws Resources.NotFoundException for an id these resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here stops the binding at creation, so no later code receives a binding with a
        // null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
