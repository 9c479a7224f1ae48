/*
 * Sends the find-me privacy flags and country code to UserApi.updateFindSettings behind a progress
 * HUD. It reports the result to the activity through one reused SettingChange object, whose
 * checked flag records whether the update succeeded and whose type is set from the caller.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.ui.activity.PrivacySettingsActivity;
import com.valsalio.global.ui.activity.privacies.WayOfFindActivity;

import api.UserApi;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import ui.player.ProgressHudHelper;

import java.util.Map;

public class WayOfFindPresenter extends BasePresenter<WayOfFindActivity> {

    /**
     * Created on the first save and reused afterwards. saveSettings overwrites its type on each
     * call, and the callback sets checked.
     */
    public PrivacySettingsActivity.SettingChange privacySettings;
    public KProgressHUD progressHud;

    public WayOfFindPresenter(WayOfFindActivity view) {
        this.view = view;
    }

    public void saveSettings(boolean allowSearch, boolean allowLatest, boolean allowGroup,
                             boolean allowPrivateGroup, boolean allowByEmail, boolean allow, boolean needAllow,
                             String countryCode, int type) {
        progressHud = ProgressHudHelper.createAndShow(view);
        // Because the instance is reused, checked keeps the previous request's value until the new
        // request's callback overwrites it.
        if (privacySettings == null) {
            privacySettings = new PrivacySettingsActivity.SettingChange();
        }
        privacySettings.setType(type);
        UserApi.getInstance().updateFindSettings(allowSearch, allowLatest, allowGroup,
                allowPrivateGroup, allowByEmail, allow, needAllow, countryCode)
                .compose(RxSchedulers::ioToMain)
                .subscribe(new ResultObserver<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        progressHud.dismiss();
                        // Success and failure both pass the same object to onSettingChanged, and
                        // only checked differs. The failure message is not shown and the base
                        // onFailure is not called.
                        privacySettings.setChecked(true);
                        view.onSettingChanged(privacySettings);
                    }

                    @Override
                    public void onFailure(String msg) {
                        progressHud.dismiss();
                        privacySettings.setChecked(false);
                        view.onSettingChanged(privacySettings);
                    }
                });
    }
}
