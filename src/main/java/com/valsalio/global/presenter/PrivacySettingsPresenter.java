/*
 * Backs the privacy settings screen. It sends the options for how others may find the user, loads
 * a user's profile, and toggles phone visibility, each through UserApi with
 * RxSchedulers.applySchedulers. Results reach the activity through settingsView, cast back to
 * PrivacySettingsActivity. Setting outcomes are reported through one shared SettingChange whose
 * checked flag is true on success and false on failure. Every call creates and shows a new HUD and
 * stores it in progressHud, and each callback dismisses the stored HUD.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.base.BaseActivity;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.ui.activity.PrivacySettingsActivity;

import app.debug.Logger;

import java.util.Map;

import api.UserApi;
import ui.player.ProgressHudHelper;
import app.ui.contract.MvpView;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

public class PrivacySettingsPresenter extends BasePresenter<PrivacySettingsActivity> {

    public KProgressHUD progressHud;
    public PrivacySettingsActivity.SettingChange privacySettings;
    /**
     * Holds the activity as an MvpView. The constructor sets only this field, not the inherited
     * view, so all callbacks use settingsView.
     */
    public MvpView settingsView;

    public PrivacySettingsPresenter(PrivacySettingsActivity view) {
        this.settingsView = view;
    }

    public void updateFindSettings(boolean allowByPhone, boolean allowByEmail, boolean allowByCard, boolean allowByMessage, String message, int tag) {

        progressHud = ProgressHudHelper.createAndShow((BaseActivity) settingsView);

        if (privacySettings == null) {
            privacySettings = new PrivacySettingsActivity.SettingChange();
        }
        // The caller's tag becomes the type reported back. It is set before the request, so both
        // callbacks carry it.
        privacySettings.setType(tag);
        // The returned map is never read; only whether the call succeeded decides checked.
        UserApi.getInstance().updatePrivacySettings(allowByPhone, allowByEmail, null, null, null, allowByCard, allowByMessage, message).compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> stringStringMap) {
                progressHud.dismiss();

                privacySettings.setChecked(true);
                ((PrivacySettingsActivity) settingsView).onSettingChanged(privacySettings);
            }

            @Override
            public void onFailure(String error) {
                progressHud.dismiss();

                privacySettings.setChecked(false);
                ((PrivacySettingsActivity) settingsView).onSettingChanged(privacySettings);
            }
        });

    }

    public void loadUserInfo(String username, String email, boolean find) {

        progressHud = ProgressHudHelper.createAndShow((BaseActivity) settingsView);

        UserApi.getInstance().getUserInfo(username).compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<MUserInfo>() {
            @Override
            public void onSuccess(MUserInfo mUserInfo) {
                progressHud.dismiss();
                // The profile goes to onUserInfoLoaded only while settingsView is set. A failure
                // is only logged, and the user sees no message.
                if(settingsView != null) {
                    ((PrivacySettingsActivity) settingsView).onUserInfoLoaded(mUserInfo);
                }
            }

            @Override
            public void onFailure(String error) {
                progressHud.dismiss();
                Logger.log(error);
            }
        });

    }

    public void setShowPhone(boolean show) {

        progressHud = ProgressHudHelper.createAndShow((BaseActivity) settingsView);

        if (privacySettings == null) {
            privacySettings = new PrivacySettingsActivity.SettingChange();
        }
        UserApi.getInstance().updateShowPhone(show).compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<Map>() {
            @Override
            public void onSuccess(Map map) {
                progressHud.dismiss();

                if(settingsView != null) {
                    privacySettings.setType(2);
                    privacySettings.setChecked(true);
                    ((PrivacySettingsActivity) settingsView).onSettingChanged(privacySettings);
                }
            }

            @Override
            public void onFailure(String error) {
                progressHud.dismiss();

                // Type 2 is the phone toggle, the same type PersonalShowPresenter uses. A failure
                // also shows the error as a toast.
                privacySettings.setType(2);
                privacySettings.setChecked(false);
                ((PrivacySettingsActivity) settingsView).onSettingChanged(privacySettings);
                ToastUtils2.show(error);
            }
        });

    }

}
