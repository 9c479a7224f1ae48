/*
 * Binds the nine required views of the activity_me_notification_sound layout, a mix of
 * SettingSwitch rows, SettingList rows, a TextView and a TopBarView, into public final fields. The
 * inflate overloads create the view tree and then delegate to bind. bind can also be called on a
 * root that was inflated elsewhere. bind resolves every ID under the root in a fixed order and
 * either returns a fully populated binding or throws a NullPointerException naming the first ID it
 * could not find. Nothing is cached or shared between instances, so each call yields a fresh
 * object.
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

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

/**
 * Fields are read directly by callers and never reassigned. Because of this, a binding must be
 * recreated whenever its layout is inflated again, or it would keep pointing at the old views.
 */
public final class ActivityMeNotificationSoundBinding implements ViewBinding {
    /**
     * This is the very view given to bind, returned by getRoot typed as LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SettingSwitch itemCallAlert;

    @NonNull
    public final SettingList itemCallAlertSound;

    @NonNull
    public final SettingSwitch itemMessageAlert;

    @NonNull
    public final SettingSwitch itemNewMessageAlert;

    @NonNull
    public final SettingList itemNewMessageAlertSound;

    @NonNull
    public final SettingSwitch itemSendAlert;

    @NonNull
    public final SettingSwitch itemShakeAlert;

    @NonNull
    public final TextView resetSettings;

    @NonNull
    public final TopBarView topBar;

    /**
     * Performs no lookups or checks. Validity rests on bind having found each view first.
     */
    public ActivityMeNotificationSoundBinding(@NonNull LinearLayout rootView,
                                              @NonNull SettingSwitch itemCallAlert,
                                              @NonNull SettingList itemCallAlertSound,
                                              @NonNull SettingSwitch itemMessageAlert,
                                              @NonNull SettingSwitch itemNewMessageAlert,
                                              @NonNull SettingList itemNewMessageAlertSound,
                                              @NonNull SettingSwitch itemSendAlert,
                                              @NonNull SettingSwitch itemShakeAlert,
                                              @NonNull TextView resetSettings,
                                              @NonNull TopBarView topBar) {
        this.rootView = rootView;
        this.itemCallAlert = itemCallAlert;
        this.itemCallAlertSound = itemCallAlertSound;
        this.itemMessageAlert = itemMessageAlert;
        this.itemNewMessageAlert = itemNewMessageAlert;
        this.itemNewMessageAlertSound = itemNewMessageAlertSound;
        this.itemSendAlert = itemSendAlert;
        this.itemShakeAlert = itemShakeAlert;
        this.resetSettings = resetSettings;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMeNotificationSoundBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root's parent-dependent layout
        // attributes are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMeNotificationSoundBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that root is the layout's top view. Adding it to
        // the parent is done by hand just below.
        View root = inflater.inflate(R.layout.activity_me_notification_sound, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent reaches addView on null, so attaching
            // requires a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMeNotificationSoundBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so the failure below can name the missing view.
        int id;
        // The label lets any failed lookup jump straight to the error path. For example, if
        // item_send_alert is absent, the five earlier lookups succeed, id is left as
        // R.id.item_send_alert, and the thrown message ends in id/item_send_alert. Lookups after
        // the first failure are never attempted.
        missingId: {
            id = R.id.item_call_alert;
            SettingSwitch itemCallAlert = ViewBindings.findChildViewById(rootView, id);
            if (itemCallAlert == null) {
                break missingId;
            }

            id = R.id.item_call_alert_sound;
            SettingList itemCallAlertSound = ViewBindings.findChildViewById(rootView, id);
            if (itemCallAlertSound == null) {
                break missingId;
            }

            id = R.id.item_message_alert;
            SettingSwitch itemMessageAlert = ViewBindings.findChildViewById(rootView, id);
            if (itemMessageAlert == null) {
                break missingId;
            }

            id = R.id.item_new_message_alert;
            SettingSwitch itemNewMessageAlert = ViewBindings.findChildViewById(rootView, id);
            if (itemNewMessageAlert == null) {
                break missingId;
            }

            id = R.id.item_new_message_alert_sound;
            SettingList itemNewMessageAlertSound = ViewBindings.findChildViewById(rootView, id);
            if (itemNewMessageAlertSound == null) {
                break missingId;
            }

            id = R.id.item_send_alert;
            SettingSwitch itemSendAlert = ViewBindings.findChildViewById(rootView, id);
            if (itemSendAlert == null) {
                break missingId;
            }

            id = R.id.item_shake_alert;
            SettingSwitch itemShakeAlert = ViewBindings.findChildViewById(rootView, id);
            if (itemShakeAlert == null) {
                break missingId;
            }

            id = R.id.reset_settings;
            TextView resetSettings = ViewBindings.findChildViewById(rootView, id);
            if (resetSettings == null) {
                break missingId;
            }

            // R.id.topBar is one resource constant shared by every layout that uses that ID, but
            // the search is still limited to the views under this rootView.
            id = R.id.topBar;
            TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // This cast is why the layout's root must be a LinearLayout. Any other root throws
            // ClassCastException here, even after all nine lookups succeed.
            return new ActivityMeNotificationSoundBinding((LinearLayout) rootView, itemCallAlert,
                    itemCallAlertSound, itemMessageAlert, itemNewMessageAlert,
                    itemNewMessageAlertSound, itemSendAlert, itemShakeAlert, resetSettings,
                    topBar);
        }
        // Converts the failing integer ID into its package-qualified resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is signalled as a NullPointerException rather than returning a partial
        // binding, so callers never see a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
