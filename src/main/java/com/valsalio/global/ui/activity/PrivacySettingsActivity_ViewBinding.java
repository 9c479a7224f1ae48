/*
 * Binds PrivacySettingsActivity's top bar and four SettingSwitch fields from a root view, and
 * wires the sl_black_list row to the activity's onViewClick, which opens the blacklist screen. The
 * row itself is kept only in this binding so that unbind can detach its listener. unbind nulls
 * every activity field it set, and it may run only once.
 */
package com.valsalio.global.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

public class PrivacySettingsActivity_ViewBinding implements Unbinder {
    public PrivacySettingsActivity target;

    public View blackListItem;

    @UiThread
    public PrivacySettingsActivity_ViewBinding(PrivacySettingsActivity activity) {
        // The decor view is the search root, so the ids must be in the activity's content view.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PrivacySettingsActivity_ViewBinding(final PrivacySettingsActivity target, View source) {
        this.target = target;

        // Each switch must be a SettingSwitch in the layout, or binding throws; the activity's
        // setListeners relies on all four being set here.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBarView.class);
        target.mSsMobileAdd = Utils.findRequiredViewAsType(source, R.id.ss_mobile_add, "field 'mSsMobileAdd'", SettingSwitch.class);
        target.mSsUserAdd = Utils.findRequiredViewAsType(source, R.id.ss_user_add, "field 'mSsUserAdd'", SettingSwitch.class);
        target.mSsMobile2Add = Utils.findRequiredViewAsType(source, R.id.ss_mobile2_add, "field 'mSsMobile2Add'", SettingSwitch.class);
        target.mSsMobile2Show = Utils.findRequiredViewAsType(source, R.id.ss_mobile2_show, "field 'mSsMobile2Show'", SettingSwitch.class);
        View view;
        // The black-list row is only a click target and is not assigned to any activity field.
        view = Utils.findRequiredView(source, R.id.sl_black_list, "method 'onViewClick'");
        blackListItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacySettingsActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopBar = null;
        target.mSsMobileAdd = null;
        target.mSsUserAdd = null;
        target.mSsMobile2Add = null;
        target.mSsMobile2Show = null;

        // The listener references the activity, so it is removed before the row reference is
        // dropped.
        blackListItem.setOnClickListener(null);
        blackListItem = null;
    }
}
