/*
 * Shows three switches for whether the phone number, email and moments are shown, and keeps the
 * user's stored settings in step with them. initData loads the session's user info and draws the
 * switches from it. A tap records the picked value in a field and passes it to the presenter
 * without touching the stored info. When a SettingChange arrives in onSettingChanged, its type
 * picks the flag, the flag is set from the recorded value, the info is saved to the session and
 * the switches are redrawn.
 */
package com.valsalio.global.ui.activity.privacies;

import android.view.View;

import butterknife.BindView;

import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.presenter.PersonalShowPresenter;
import com.valsalio.global.ui.activity.PrivacySettingsActivity;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.SettingSwitch;

import app.ui.contract.MvpView;

/**
 * Settings for which profile details are shown to others.
 */
public class PersonalShowActivity extends BaseMvpActivity<PersonalShowPresenter> implements MvpView {

    @BindView(R.id.item_privacy_show_phone)
    SettingSwitch item_privacy_show_phone;

    @BindView(R.id.item_privacy_show_email)
    SettingSwitch item_privacy_show_email;

    @BindView(R.id.item_my_moment)
    SettingSwitch item_my_moment;

    /**
     * These hold the last value the user picked on each switch, and onSettingChanged reads them; a
     * result for a switch that was never tapped in this screen uses the default false.
     */
    public boolean showPhone = false;
    public boolean showEmail = false;
    public boolean showMoment = false;


    public MUserInfo userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_show;
    }

    @Override
    public void initData() {
        // refreshSwitches reads every flag from this object, so it has to be set before
        // updateViews runs.
        userInfo = UserSessionManager.getUserInfo();
        // The switches show the stored settings.
        updateViews();
    }

    @Override
    public void initListeners() {
        item_privacy_show_phone.setOnSettingItemClickListener((t, isChecked) -> onShowPhoneChanged(t, isChecked));

        item_privacy_show_email.setOnSettingItemClickListener((t, isChecked) -> onShowEmailChanged(t, isChecked));

        item_my_moment.setOnSettingItemClickListener((t, isChecked) -> onShowMomentChanged(t, isChecked));
    }

    @Override
    public void updateViews() {
        refreshSwitches();
    }

    @Override
    public PersonalShowPresenter createPresenter() {
        return new PersonalShowPresenter(this);
    }

    private void onShowPhoneChanged(View view, boolean isChecked) {
        showPhone = isChecked;
        // The stored user info is left as it was here; it only changes once onSettingChanged
        // handles the matching result.
        presenter.setShowPhone(showPhone);
    }
    private void onShowEmailChanged(View view, boolean isChecked) {
        showEmail = isChecked;
        presenter.setShowEmail(showEmail);
    }
    private void onShowMomentChanged(View view, boolean isChecked) {
        showMoment = isChecked;
        presenter.setShowMoment(showMoment);
    }



    public void refreshSwitches() {
        item_privacy_show_phone.setChecked(userInfo.isShowPhone());
        item_privacy_show_email.setChecked(userInfo.isShowEmail());
        item_my_moment.setChecked(userInfo.isShowMoment());
    }

    @Override
    public void showMessage(String msg) {
    }


    @Override
    public void onSettingChanged(Object t) {
        if (t instanceof PrivacySettingsActivity.SettingChange) {
            PrivacySettingsActivity.SettingChange change = (PrivacySettingsActivity.SettingChange) t;
            // 2: phone, 4: email, 6: moments
            if (change.getType() == 2) {
                // A checked change stores the value the user picked and an unchecked one stores
                // its opposite; e.g. picking on for phone and getting an unchecked type-2 change
                // stores false.
                if (change.isChecked()) {
                    if (userInfo != null)
                        userInfo.setShowPhone(showPhone);
                } else {
                    if (userInfo != null)
                        userInfo.setShowPhone(!showPhone);
                }
                UserSessionManager.saveUserInfo(userInfo);
            }else if (change.getType() == 4) {
                if (change.isChecked()) {
                    if (userInfo != null)
                        userInfo.setShowEmail(showEmail);
                } else {
                    if (userInfo != null)
                        userInfo.setShowEmail(!showEmail);
                }
                UserSessionManager.saveUserInfo(userInfo);
            } else if (change.getType() == 6) {
                if (change.isChecked()) {
                    if (userInfo != null)
                        userInfo.setShowMoment(showMoment);
                } else {
                    if (userInfo != null)
                        userInfo.setShowMoment(!showMoment);
                }
                UserSessionManager.saveUserInfo(userInfo);
            }
            // This runs for any SettingChange, including a type other than 2, 4 or 6 that changed
            // nothing.
            if (userInfo != null)
                refreshSwitches();
        }
    }
}
