/*
 * Shows four privacy switches for the session user and forwards switch changes. initData reads the
 * stored user from UserSessionManager, and refreshSwitches copies its four flags into fields and
 * onto the switches; onUserInfoLoaded swaps in a new user and redraws. The find-by-phone and
 * find-by-username switches go to presenter.updateFindSettings with type 0 or 1, phone hiding goes
 * to presenter.setShowPhone, and recommend-contacts is only saved locally. onSettingChanged takes
 * a SettingChange, matches its type, and updates the switch, the field and the stored user
 * together.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.presenter.PrivacySettingsPresenter;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;
import app.ui.contract.MvpView;

/**
 * Privacy switches are applied optimistically. A switch click sends the request and stores the
 * requested value as pending. onSettingChanged then confirms that value or reverts to its opposite.
 */
public class PrivacySettingsActivity extends BaseMvpActivity<PrivacySettingsPresenter> implements  SettingSwitch.OnSettingItemClickListener , MvpView {
    @BindView(R.id.topBar)
    TopBarView mTopBar;


    @BindView(R.id.ss_mobile_add)
    SettingSwitch mSsMobileAdd;
    @BindView(R.id.ss_user_add)
    SettingSwitch mSsUserAdd;
    @BindView(R.id.ss_mobile2_add)
    SettingSwitch mSsMobile2Add;
    @BindView(R.id.ss_mobile2_show)
    SettingSwitch mSsMobile2Show;

    /**
     * Each updateFindSettings call sends both find flags, so the switch that was not touched takes
     * its value from these fields.
     */
    public boolean findByPhone;
    public boolean findByUsername;

    /**
     * These two are set only in refreshSwitches.
     */
    public boolean recommendContacts;
    public boolean phoneHidden;
    public MUserInfo userInfo;
    // values requested by the switches, applied once the result event arrives

    public boolean pendingPhoneHidden=false;
    /**
     * Each pending value stays false until its switch is first clicked.
     */
    public boolean pendingFindByPhone=false;
    public boolean pendingFindByUsername=false;

    @Override
    public PrivacySettingsPresenter createPresenter() {
        return new PrivacySettingsPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_settings;
    }

    @Override
    public void initData() {
        // userInfo may be null here; refreshSwitches and every click branch check for null before
        // using it.
        userInfo =UserSessionManager.getUserInfo();

    }
    @Override
    public void setListeners() {
        // The four switches share this activity as their listener, and onSwitchCheckedChanged
        // tells them apart by view id.
        mSsMobileAdd.setOnSettingItemClickListener(this);
        mSsUserAdd.setOnSettingItemClickListener(this);
        mSsMobile2Add.setOnSettingItemClickListener(this);
        mSsMobile2Show.setOnSettingItemClickListener(this);
    }

    /**
     * 界面显示
     */
    @Override
    public void refreshSwitches(){
        // With no user info the fields keep their last values, which are all false before any
        // load, so the switches then show off.
        if(userInfo!=null){
            findByPhone=userInfo.isFindByPhone();
            findByUsername=userInfo.isFindByUsername();
            recommendContacts=userInfo.isRecommendContacts();
            phoneHidden=userInfo.isPhoneHidden();
        }
        mSsMobileAdd.setChecked(findByPhone);
        mSsUserAdd.setChecked(findByUsername);
        mSsMobile2Add.setChecked(recommendContacts);
        mSsMobile2Show.setChecked(phoneHidden);
    }

    /** The user info the presenter loaded: the switches show it. */
    public void onUserInfoLoaded(MUserInfo info) {
        // A null info leaves the earlier field values in place, because refreshSwitches skips the
        // copy.
        userInfo = info;
        refreshSwitches();
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onLoadingDone() {

    }

    @Override
    public void onSwitchCheckedChanged(View view, boolean checked) {
        switch (view.getId()) {
            case R.id.ss_mobile_add:
                pendingFindByPhone=checked;
                // Like the recommend-contacts branch, nothing is sent without user info. The
                // trailing 0 is the type that onSettingChanged matches for this switch.
                if(userInfo!=null) {
                    presenter.updateFindSettings(checked, findByUsername, false, false, userInfo.getId(),0);
                }
                break;
            case R.id.ss_user_add:
                pendingFindByUsername=checked;
                if(userInfo!=null) {
                    // The phone flag comes from the field, and the trailing 1 selects the
                    // find-by-username branch of onSettingChanged.
                    presenter.updateFindSettings(findByPhone, checked, false, false, userInfo.getId(),1);
                }
                break;
            case R.id.ss_mobile2_add:
                // Recommend-contacts is only written to the stored user. No request is sent and no
                // pending value is kept, so no result event exists for it.
                if(userInfo!=null) {
                    userInfo.setRecommendContacts(checked);
                    UserSessionManager.saveUserInfo(userInfo);
                }
                break;
            case R.id.ss_mobile2_show:
                pendingPhoneHidden=checked;
                // The switch means hidden, so the request sends the inverse: checking it asks for
                // the phone not to be shown. The type 2 branch of onSettingChanged applies the
                // result.
                presenter.setShowPhone(!checked);
                break;
        }
    }

    @OnClick(R.id.sl_black_list)
    public void onViewClick(View v) {

        // The intent has an explicit target class, so it opens the blacklist screen of this app.
        Intent intent = new Intent();

        intent.setClass(this, BlacklistActivity.class);
        startActivityWithAnim(intent);
    }
    /**
     * 设置监听返回事件
     * @param settingChange
     */
    @Override
    public void onSettingChanged(Object settingChange) {
        // A non-SettingChange argument throws ClassCastException, and a type outside 0 to 2 is
        // ignored.
        SettingChange settingChange1 =(SettingChange)  settingChange;
        if(settingChange1.getType()==2){
            //隐藏手机号码
            if(settingChange1.isChecked()){
                mSsMobile2Show.setChecked(pendingPhoneHidden);
                if(userInfo!=null) {
                    userInfo.setPhoneHidden(pendingPhoneHidden);
                }
            }else{
                mSsMobile2Show.setChecked(!pendingPhoneHidden);
                if(userInfo!=null) {
                    userInfo.setPhoneHidden(!pendingPhoneHidden);
                }
            }
            // The user is saved in both outcomes, so the stored copy always matches the switch.
            UserSessionManager.saveUserInfo(userInfo);
        }else if(settingChange1.getType()==0){
            if(settingChange1.isChecked()) {
                mSsMobileAdd.setChecked(pendingFindByPhone);
                if(userInfo!=null){
                    userInfo.setFindByPhone(pendingFindByPhone);
                }
            }else {
                mSsMobileAdd.setChecked(!pendingFindByPhone);
                if(userInfo!=null){
                    userInfo.setFindByPhone(!pendingFindByPhone);
                }
            }
            // The field is kept in step so the next find-by-username request sends the confirmed
            // phone flag. For example, pending true with an unchecked result gives false.
            findByPhone = settingChange1.isChecked() ? pendingFindByPhone : !pendingFindByPhone;
            UserSessionManager.saveUserInfo(userInfo);
        }else if(settingChange1.getType()==1){
            if(settingChange1.isChecked()) {
                mSsUserAdd.setChecked(pendingFindByUsername);
                if(userInfo!=null){
                    userInfo.setFindByUsername(pendingFindByUsername);
                }
            }else {
                mSsUserAdd.setChecked(!pendingFindByUsername);
                if(userInfo!=null){
                    userInfo.setFindByUsername(!pendingFindByUsername);
                }
            }
            // This mirrors the phone branch: the next find-by-phone request picks up the confirmed
            // username flag from this field.
            findByUsername = settingChange1.isChecked() ? pendingFindByUsername : !pendingFindByUsername;
            UserSessionManager.saveUserInfo(userInfo);
        }
    }
    /**
     * A setting result event. type 0 is find-by-phone, 1 is find-by-username and 2 is phone
     * hidden; checked true confirms the pending value and false reverts to its opposite.
     */
    public static class SettingChange{
        public int type;
        public boolean checked;

        public int getType() {
            return type;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

    }
}
