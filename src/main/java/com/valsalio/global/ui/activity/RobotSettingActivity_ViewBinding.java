/*
 * Wires RobotSettingActivity's annotated fields to its layout and sends clicks on ten views to
 * onViewClicked. The constructor finds each id under the given root, fails with a message naming
 * the field or method if a view is missing or of the wrong type, and stores the result on the
 * activity. It also keeps its own reference to each clickable view so unbind can detach the
 * listeners later. unbind may run once after construction; a second call throws.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.widget.BriefInfoBar;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;

public class RobotSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind, where its null value marks the bindings as
     * already cleared.
     */
    public RobotSettingActivity activity;

    /**
     * The binding keeps its own view references because ll_remove_robot has no activity field and
     * unbind nulls the activity fields before it clears listeners.
     */
    public View rivAvatarView;
    public View ivEditAvatarView;
    public View bibRemarkView;
    public View slRobotNameView;
    public View ssPushNotificationView;
    public View ssConfSpecView;
    public View ssSignatureView;
    public View bibWebhookAddressView;
    public View bibApiKeyView;
    public View llRemoveRobotView;

    @UiThread
    public RobotSettingActivity_ViewBinding(RobotSettingActivity activity) {
        // Uses the window's decor view as the root, so every id in the activity's layout can be
        // found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public RobotSettingActivity_ViewBinding(RobotSettingActivity activity, View source) {
        this.activity = activity;

        View view;
        // The description string only feeds the error thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar' and method 'onViewClicked'");
        activity.rivAvatar = Utils.castView(view, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
        rivAvatarView = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
        // one has been handled, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_edit_avatar, "field 'ivEditAvatar' and method 'onViewClicked'");
        activity.ivEditAvatar = Utils.castView(view, R.id.iv_edit_avatar, "field 'ivEditAvatar'", ImageView.class);
        ivEditAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        // The name text is bound as a field only and gets no click listener.
        activity.tvRobotName = Utils.findRequiredViewAsType(source, R.id.tv_robot_name, "field 'tvRobotName'", TextView.class);

        view = Utils.findRequiredView(source, R.id.bib_remark, "field 'bibRemark' and method 'onViewClicked'");
        activity.bibRemark = Utils.castView(view, R.id.bib_remark, "field 'bibRemark'", BriefInfoBar.class);
        bibRemarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.sl_robot_name, "field 'slRobotName' and method 'onViewClicked'");
        activity.slRobotName = Utils.castView(view, R.id.sl_robot_name, "field 'slRobotName'", SettingList.class);
        slRobotNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ss_push_notification, "field 'ssPushNotification' and method 'onViewClicked'");
        activity.ssPushNotification = Utils.castView(view, R.id.ss_push_notification, "field 'ssPushNotification'", SettingSwitch.class);
        ssPushNotificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ss_conf_spec, "field 'ssConfSpec' and method 'onViewClicked'");
        activity.ssConfSpec = Utils.castView(view, R.id.ss_conf_spec, "field 'ssConfSpec'", SettingList.class);
        ssConfSpecView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ss_signature, "field 'ssSignature' and method 'onViewClicked'");
        activity.ssSignature = Utils.castView(view, R.id.ss_signature, "field 'ssSignature'", SettingSwitch.class);
        ssSignatureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.bib_webhook_address, "field 'bibWebhookAddress' and method 'onViewClicked'");
        activity.bibWebhookAddress = Utils.castView(view, R.id.bib_webhook_address, "field 'bibWebhookAddress'", BriefInfoBar.class);
        bibWebhookAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.bib_apiKey, "field 'bibApiKey' and method 'onViewClicked'");
        activity.bibApiKey = Utils.castView(view, R.id.bib_apiKey, "field 'bibApiKey'", BriefInfoBar.class);
        bibApiKeyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        // The remove row has no activity field, so only its listener is set and the view is kept
        // here for unbind.
        view = Utils.findRequiredView(source, R.id.ll_remove_robot, "method 'onViewClicked'");
        llRemoveRobotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // The activity reference is cleared before any other work so that a repeated call fails
        // the null check instead of clearing again.
        RobotSettingActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        // Clears every bound field on the activity so no view remains reachable through it.
        target.rivAvatar = null;
        target.ivEditAvatar = null;
        target.tvRobotName = null;
        target.bibRemark = null;
        target.slRobotName = null;
        target.ssPushNotification = null;
        target.ssConfSpec = null;
        target.ssSignature = null;
        target.bibWebhookAddress = null;
        target.bibApiKey = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        rivAvatarView.setOnClickListener(null);
        rivAvatarView = null;
        ivEditAvatarView.setOnClickListener(null);
        ivEditAvatarView = null;
        bibRemarkView.setOnClickListener(null);
        bibRemarkView = null;
        slRobotNameView.setOnClickListener(null);
        slRobotNameView = null;
        ssPushNotificationView.setOnClickListener(null);
        ssPushNotificationView = null;
        ssConfSpecView.setOnClickListener(null);
        ssConfSpecView = null;
        ssSignatureView.setOnClickListener(null);
        ssSignatureView = null;
        bibWebhookAddressView.setOnClickListener(null);
        bibWebhookAddressView = null;
        bibApiKeyView.setOnClickListener(null);
        bibApiKeyView = null;
        llRemoveRobotView.setOnClickListener(null);
        llRemoveRobotView = null;

    }
}
