/*
 * Binds NewFriendInfoActivity's views from a root view and wires its click targets. Plain display
 * views are found by id and assigned straight into the activity's fields. Views that are both
 * fields and click targets are found once, cast to their field type, and given a debouncing
 * listener. Every listener forwards to the activity's onViewClicked, which must branch on the
 * clicked view's id. Each clickable view is also kept in this binding's own fields, so that unbind
 * can null the activity fields and then detach every listener. unbind may be called once only.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

public class NewFriendInfoActivity_ViewBinding implements Unbinder {
    public NewFriendInfoActivity target;

    public View ivAvatar;
    public View llAddFriend;
    public View llFriendSend;
    public View llSecretCreate;
    public View llVoicePhone;
    public View llVoiceVideo;
    public View btnCommonGroup;
    public View btnMoment;

    @UiThread
    public NewFriendInfoActivity_ViewBinding(NewFriendInfoActivity activity) {
        // The decor view of the activity's window is the search root, so all the ids below must be
        // present in the activity's content.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public NewFriendInfoActivity_ViewBinding(final NewFriendInfoActivity target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing or the type does not match, so the
        // layout and these types must change together.
        target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBarView'", TopBarView.class);
        View view;
        // The description names both the field and the method, so a failed lookup reports both
        // uses of this id.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
        // castView checks the type of the view that was already found instead of looking it up a
        // second time; a type mismatch throws here.
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        // The uncast reference is stored so unbind can remove the listener even after the activity
        // field has been cleared.
        ivAvatar = view;
        // All eight click targets share one handler on the activity, and the debouncing listener
        // drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These are plain field bindings with no listener, so unbind only has to null them.
        target.llFunctionalZone = Utils.findRequiredViewAsType(source, R.id.ll_functional_zone, "field 'llFunctionalZone'", ConstraintLayout.class);
        target.flProhibitViewing = Utils.findRequiredViewAsType(source, R.id.fl_prohibit_viewing, "field 'flProhibitViewing'", FrameLayout.class);
        target.mTvPhoneAlert = Utils.findRequiredViewAsType(source, R.id.tv_phone_alert, "field 'mTvPhoneAlert'", TextView.class);
        target.tvPhoneNumLabel = Utils.findRequiredViewAsType(source, R.id.tv_phone_num_label, "field 'tvPhoneNumLabel'", TextView.class);
        target.tvCommonGroup = Utils.findRequiredViewAsType(source, R.id.tv_common_group, "field 'tvCommonGroup'", TextView.class);
        target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_add_friend, "field 'llAddFriend' and method 'onViewClicked'");
        // The field is typed AppCompatTextView, so putting any other view type under ll_add_friend
        // in the layout makes binding throw. The same holds for the four call and send entries
        // that follow.
        target.llAddFriend = Utils.castView(view, R.id.ll_add_friend, "field 'llAddFriend'", AppCompatTextView.class);
        llAddFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_friend_send, "field 'llFriendSend' and method 'onViewClicked'");
        target.llFriendSend = Utils.castView(view, R.id.ll_friend_send, "field 'llFriendSend'", AppCompatTextView.class);
        llFriendSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_secret_create, "field 'llSecretCreate' and method 'onViewClicked'");
        target.llSecretCreate = Utils.castView(view, R.id.ll_secret_create, "field 'llSecretCreate'", AppCompatTextView.class);
        llSecretCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_voice_phone, "field 'llVoicePhone' and method 'onViewClicked'");
        target.llVoicePhone = Utils.castView(view, R.id.ll_voice_phone, "field 'llVoicePhone'", AppCompatTextView.class);
        llVoicePhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_voice_video, "field 'llVoiceVideo' and method 'onViewClicked'");
        target.llVoiceVideo = Utils.castView(view, R.id.ll_voice_video, "field 'llVoiceVideo'", AppCompatTextView.class);
        llVoiceVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The display fields here are typed TextView, ImageView and SettingSwitch, and each one
        // must match the layout exactly.
        target.nameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameView'", TextView.class);
        target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
        target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
        target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
        target.ivChatBlock = Utils.findRequiredViewAsType(source, R.id.iv_chat_block, "field 'ivChatBlock'", ImageView.class);
        target.tvChatBlock = Utils.findRequiredViewAsType(source, R.id.tv_chat_block, "field 'tvChatBlock'", TextView.class);
        target.ssSettingMsg = Utils.findRequiredViewAsType(source, R.id.ss_setting_msg, "field 'ssSettingMsg'", SettingSwitch.class);
        view = Utils.findRequiredView(source, R.id.btn_common_group, "field 'btnCommonGroup' and method 'onViewClicked'");
        // This click target is cast to FrameLayout, unlike the text entries above it.
        target.btnCommonGroup = Utils.castView(view, R.id.btn_common_group, "field 'btnCommonGroup'", FrameLayout.class);
        btnCommonGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutMomentImg = Utils.findRequiredViewAsType(source, R.id.layout_moment_img, "field 'layoutMomentImg'", LinearLayout.class);
        // These three are bound as plain View without a type check, so any view type under those
        // ids is accepted.
        target.llEmailContainer = Utils.findRequiredView(source, R.id.ll_email, "field 'llEmailContainer'");
        target.llPhoneContainer = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhoneContainer'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'progressBar'", ProgressBar.class);
        target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
        // btn_moment is only a click target: no activity field receives it, so only this binding
        // refers to it.
        view = Utils.findRequiredView(source, R.id.btn_moment, "method 'onViewClicked'");
        btnMoment = view;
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
        NewFriendInfoActivity target = this.target;
        // target is cleared before anything else, so a second unbind throws rather than running
        // the cleanup twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field assigned in the constructor is nulled here; a field added to binding must
        // also be added to this list.
        target.topBarView = null;
        target.ivAvatar = null;
        target.llFunctionalZone = null;
        target.flProhibitViewing = null;
        target.mTvPhoneAlert = null;
        target.tvPhoneNumLabel = null;
        target.tvCommonGroup = null;
        target.tvSignature = null;
        target.tvEmail = null;
        target.llAddFriend = null;
        target.llFriendSend = null;
        target.llSecretCreate = null;
        target.llVoicePhone = null;
        target.llVoiceVideo = null;
        target.nameView = null;
        target.tvFirst = null;
        target.tvSecond = null;
        target.tvThird = null;
        target.ivChatBlock = null;
        target.tvChatBlock = null;
        target.ssSettingMsg = null;
        target.btnCommonGroup = null;
        target.layoutMomentImg = null;
        target.llEmailContainer = null;
        target.llPhoneContainer = null;
        target.progressBar = null;
        target.space = null;

        // The listeners captured the activity through target, so they are detached before the
        // stored views are dropped.
        ivAvatar.setOnClickListener(null);
        ivAvatar = null;
        llAddFriend.setOnClickListener(null);
        llAddFriend = null;
        llFriendSend.setOnClickListener(null);
        llFriendSend = null;
        llSecretCreate.setOnClickListener(null);
        llSecretCreate = null;
        llVoicePhone.setOnClickListener(null);
        llVoicePhone = null;
        llVoiceVideo.setOnClickListener(null);
        llVoiceVideo = null;
        btnCommonGroup.setOnClickListener(null);
        btnCommonGroup = null;
        btnMoment.setOnClickListener(null);
        btnMoment = null;
    }
}
