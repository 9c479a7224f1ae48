/*
 * Sends three profile visibility toggles (phone, email and moments) to the server through UserApi.
 * Each outcome goes to the activity as a SettingChange whose type names the toggle (2, 4 or 6) and
 * whose checked flag is true on success and false on failure. All three toggles share one HUD
 * field and one SettingChange object, which is created on first use and reused afterwards. Because
 * that object is shared, a later toggle's callback rewrites type and checked on the same instance
 * that was passed to the view before.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.base.BaseActivity;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.ui.activity.PrivacySettingsActivity;
import com.valsalio.global.ui.activity.privacies.PersonalShowActivity;

import java.util.Map;

import api.UserApi;
import ui.player.ProgressHudHelper;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

public class PersonalShowPresenter extends BasePresenter<PersonalShowActivity> {

    /**
     * Shared by all three toggles; each toggle reuses it while it reports showing.
     */
    public KProgressHUD progressHud;
    /**
     * Created on the first toggle and never replaced, so every onSettingChanged call receives this
     * one instance with its fields rewritten.
     */
    public PrivacySettingsActivity.SettingChange privacySettings;

    public PersonalShowPresenter(PersonalShowActivity view) {
        this.view = view;

    }

    public void setShowPhone(boolean show) {

        if (progressHud == null || !progressHud.isShowing()) {
            progressHud = ProgressHudHelper.createAndShow((BaseActivity) view);
        }

        if (privacySettings == null) {
            privacySettings = new PrivacySettingsActivity.SettingChange();
        }
        // The show value only decides what is sent. The view learns whether the request succeeded,
        // not the value that was requested. Example: if setShowPhone(false) succeeds, the view
        // gets type 2 with checked true.
        UserApi.getInstance().updateShowPhone(show).compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<Map>() {
            @Override
            public void onSuccess(Map map) {
                // The callback dismisses the shared HUD and clears the field. A later overlapping
                // callback then finds null and skips the dismiss.
                if (progressHud != null && progressHud.isShowing()) {
                    progressHud.dismiss();
                    progressHud = null;
                }
                // The HUD is handled before the view check, so it is dismissed even when the view
                // has gone.
                if (view == null) {
                    return;
                }
                privacySettings.setType(2);
                privacySettings.setChecked(true);
                view.onSettingChanged(privacySettings);
            }

            @Override
            public void onFailure(String error) {
                if (progressHud != null && progressHud.isShowing()) {
                    progressHud.dismiss();
                    progressHud = null;
                }
                // A failure reports type 2 with checked false and then shows the error as a toast.
                privacySettings.setType(2);
                privacySettings.setChecked(false);
                view.onSettingChanged(privacySettings);
                ToastUtils2.show(error);
            }
        });

    }

    public void setShowEmail(boolean show) {

        if (progressHud == null || !progressHud.isShowing()) {
            progressHud = ProgressHudHelper.createAndShow((BaseActivity) view);
        }

        if (privacySettings == null) {
            privacySettings = new PrivacySettingsActivity.SettingChange();
        }
        UserApi.getInstance().updateShowEmail(show).compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<Map>() {
            @Override
            public void onSuccess(Map map) {
                if (progressHud != null && progressHud.isShowing()) {
                    progressHud.dismiss();
                    progressHud = null;
                }

                if (view == null) {
                    return;
                }
                privacySettings.setType(4);
                privacySettings.setChecked(true);
                view.onSettingChanged(privacySettings);
            }

            @Override
            public void onFailure(String error) {
                // Unlike the phone toggle, an email failure first runs the base ResultObserver
                // handling. The view update is then guarded by a null check.
                super.onFailure(error);

                if (progressHud != null && progressHud.isShowing()) {
                    progressHud.dismiss();
                    progressHud = null;
                }

                if (view != null) {
                    privacySettings.setType(4);
                    privacySettings.setChecked(false);
                    view.onSettingChanged(privacySettings);
                }
                ToastUtils2.show(error);
            }
        });

    }

    /**
     * Type 6 marks the moment setting; a new HUD is created only when none is showing, and the
     * field is not cleared after dismissal.
     */
    public void setShowMoment(boolean show) {

        if (progressHud == null || !progressHud.isShowing()) {
            progressHud = ProgressHudHelper.createAndShow((BaseActivity) view);
        }

        if (privacySettings == null) {
            privacySettings = new PrivacySettingsActivity.SettingChange();
        }
        UserApi.getInstance().updateShowMoment(show).compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<Map>() {
            @Override
            public void onSuccess(Map map) {
                // Here the HUD is dismissed whenever the field is non-null, without the isShowing
                // check used by the other two toggles.
                if (progressHud != null) {
                    progressHud.dismiss();
                }

                if (view == null) {
                    return;
                }
                privacySettings.setType(6);
                privacySettings.setChecked(true);
                view.onSettingChanged(privacySettings);
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                if (progressHud != null) {
                    progressHud.dismiss();
                }

                if (view != null) {
                    privacySettings.setType(6);
                    privacySettings.setChecked(false);
                    view.onSettingChanged(privacySettings);
                }
                ToastUtils2.show(error);
            }
        });

    }
}
