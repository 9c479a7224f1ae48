/*
 * Shows four switches for whether others may find the account by username, phone, email or
 * moments, and keeps the stored settings in step with them. initData loads the session's user info
 * and draws the switches from it. A tap records the picked value in a field and sends the
 * presenter the full set of find flags, with only the tapped one replaced, plus the user id and a
 * code naming the switch. When a SettingChange arrives in onSettingChanged, its code picks the
 * flag, the flag is set from the recorded value, the info is saved to the session and all switches
 * are redrawn.
 */
package com.valsalio.global.ui.activity.privacies;

import android.view.View;

import butterknife.BindView;

import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.presenter.WayOfFindPresenter;
import com.valsalio.global.ui.activity.PrivacySettingsActivity;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.SettingSwitch;

import app.ui.contract.MvpView;

/**
 * Settings for the ways other users can find this account.
 */
public class WayOfFindActivity extends BaseMvpActivity<WayOfFindPresenter> implements MvpView {

    @BindView(R.id.item_allow_find_by_id)
    SettingSwitch item_allow_find_by_id;

    @BindView(R.id.item_allow_find_by_phone)
    SettingSwitch item_allow_find_by_phone;

    @BindView(R.id.item_allow_find_by_email)
    SettingSwitch item_allow_find_by_email;

    @BindView(R.id.item_allow_find_by_moment)
    SettingSwitch item_allow_find_by_moment;

    /**
     * These hold the last value the user picked on each switch, and onSettingChanged reads them to
     * decide what to store.
     */
    public boolean findByUsername = false;
    public boolean findByPhone = false;
    public boolean findByEmail = false;
    public boolean findByMoment = false;

    public MUserInfo userInfo;
    @Override
    public int getLayoutId() {
        return R.layout.activity_way_of_find;
    }

    @Override
    public void initData() {
        // refreshSwitches and every tap handler read this object, so it must be set before either
        // runs.
        userInfo = UserSessionManager.getUserInfo();
        // The switches show the stored settings.
        updateViews();
    }

    @Override
    public void initListeners() {
        item_allow_find_by_id.setOnSettingItemClickListener((it, isChecked) -> onFindByUsernameChanged(it, isChecked));
        item_allow_find_by_phone.setOnSettingItemClickListener((it, isChecked) -> onFindByPhoneChanged(it, isChecked));
        item_allow_find_by_email.setOnSettingItemClickListener((it, isChecked) -> onFindByEmailChanged(it, isChecked));
        item_allow_find_by_moment.setOnSettingItemClickListener((it, isChecked) -> onFindByMomentChanged(it, isChecked));
    }

    @Override
    public void updateViews() {
        refreshSwitches();
    }

    @Override
    public WayOfFindPresenter createPresenter() {
        return new WayOfFindPresenter(this);
    }

    private void onFindByUsernameChanged(View view, boolean isChecked) {
        findByUsername = isChecked;
        // Arguments go in the order phone, username, nearby, email, moments, then two fixed false
        // values, the user id and the switch code; here username is the replaced one, e.g. turning
        // it on with every stored flag off sends (false, true, false, false, false, false, false,
        // id, 1).
        presenter.saveSettings(userInfo.isFindByPhone(), findByUsername,
                userInfo.isFindByNearby(), userInfo.isFindByEmail(), userInfo.isFindByMoment(),
                false, false, userInfo.getId(), 1);
    }
    private void onFindByPhoneChanged(View view, boolean isChecked) {
        findByPhone = isChecked;
        // The other flags come from userInfo, which these handlers never change, so each call
        // carries the saved state of the other switches rather than any unsaved taps on them.
        presenter.saveSettings(findByPhone, userInfo.isFindByUsername(),
                userInfo.isFindByNearby(), userInfo.isFindByEmail(), userInfo.isFindByMoment(),
                false, false, userInfo.getId(), 0);
    }
    private void onFindByEmailChanged(View view, boolean isChecked) {
        findByEmail = isChecked;
        presenter.saveSettings(userInfo.isFindByPhone(), userInfo.isFindByUsername(),
                userInfo.isFindByNearby(), findByEmail, userInfo.isFindByMoment(),
                false, false, userInfo.getId(), 6);
    }
    /**
     * Code 8 here must match the branch in onSettingChanged that writes the moments flag.
     */
    private void onFindByMomentChanged(View view, boolean isChecked) {
        findByMoment = isChecked;
        presenter.saveSettings(userInfo.isFindByPhone(), userInfo.isFindByUsername(),
                userInfo.isFindByNearby(), userInfo.isFindByEmail(), findByMoment,
                false, false, userInfo.getId(), 8);
    }

    public void refreshSwitches() {
        // Switch states come only from userInfo, so any choice not yet written by onSettingChanged
        // is drawn over.
        item_allow_find_by_id.setChecked(userInfo.isFindByUsername());
        item_allow_find_by_phone.setChecked(userInfo.isFindByPhone());
        item_allow_find_by_email.setChecked(userInfo.isFindByEmail());
        item_allow_find_by_moment.setChecked(userInfo.isFindByMoment());
    }

    @Override
    public void showMessage(String msg) {

    }


    @Override
    public void onSettingChanged(Object t) {
        if (t instanceof PrivacySettingsActivity.SettingChange) {
            PrivacySettingsActivity.SettingChange change = (PrivacySettingsActivity.SettingChange) t;
            // 1: username, 0: phone, 6: email, 8: moments
            if (change.getType() == 1) {
                // A checked change stores the value the user picked and an unchecked one its
                // opposite; e.g. picking off for username and getting an unchecked type-1 change
                // stores true.
                if (change.isChecked()) {
                    if (userInfo != null)
                        userInfo.setFindByUsername(findByUsername);
                } else {
                    if (userInfo != null)
                        userInfo.setFindByUsername(!findByUsername);
                }
                UserSessionManager.saveUserInfo(userInfo);
            } else if (change.getType() == 0) {
                if (change.isChecked()) {
                    if (userInfo != null)
                        userInfo.setFindByPhone(findByPhone);
                } else {
                    if (userInfo != null)
                        userInfo.setFindByPhone(!findByPhone);
                }
                UserSessionManager.saveUserInfo(userInfo);
            } else if (change.getType() == 6) {
                if (change.isChecked()) {
                    if (userInfo != null)
                        userInfo.setFindByEmail(findByEmail);
                } else {
                    if (userInfo != null)
                        userInfo.setFindByEmail(!findByEmail);
                }
                UserSessionManager.saveUserInfo(userInfo);
            } else if (change.getType() == 8) {
                if (change.isChecked()) {
                    if (userInfo != null)
                        userInfo.setFindByMoment(findByMoment);
                } else {
                    if (userInfo != null)
                        userInfo.setFindByMoment(!findByMoment);
                }
                UserSessionManager.saveUserInfo(userInfo);
            }
            // Redrawing from userInfo keeps switches in line with what was saved; this runs after
            // every handled result.
            refreshSwitches();
        }
    }
}
