/*
 * Privacy and security settings screen backed by the MUserInfo held in UserSessionManager.
 * refreshUi copies that object's flags onto the switches on loadData and on every onResume, and
 * onResume also asks the presenter for the blacklist. Each toggle records the requested value in a
 * *State field and sends it to the presenter. The presenter's result returns through onEvent: a
 * SettingChange writes the recorded value, or its negation, into userInfo, saves it to the session
 * and refreshes the screen, while a BlackListBean puts the count on the blacklist row. The
 * screen-protection switch cannot toggle itself, and turning it on needs a confirmation dialog.
 */
package com.valsalio.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.valsalio.framework.base.EventBus;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.BlackListBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.module.TipsDialog;
import com.valsalio.global.module.account.activity.AccountChangePwdActivity;
import com.valsalio.global.module.account.activity.AccountDeleteActivity;
import com.valsalio.global.presenter.PrivacySafetyPresenter;
import com.valsalio.global.ui.activity.privacies.PersonalShowActivity;
import com.valsalio.global.ui.activity.privacies.WayOfFindActivity;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.ui.contract.MvpView;

public class MePrivacySafetyActivity extends BaseMvpActivity<PrivacySafetyPresenter> implements MvpView {
    @BindView(R.id.item_find_me_way)
    SettingList item_find_me_way;

    @BindView(R.id.item_personal_shown)
    SettingList item_personal_shown;

    @BindView(R.id.item_allow_find_by_id)
    SettingSwitch item_allow_find_by_id;

    @BindView(R.id.item_allow_find_by_phone)
    SettingSwitch item_allow_find_by_phone;

    @BindView(R.id.item_allow_find_by_moment)
    SettingSwitch item_allow_find_by_moment;

    @BindView(R.id.item_allow_find_by_nearby)
    SettingSwitch item_allow_find_by_nearby;

    @BindView(R.id.item_allow_find_by_email)
    SettingSwitch item_allow_find_by_email;

    @BindView(R.id.item_privacy_show_input_state)
    SettingSwitch item_privacy_show_input_state;

    @BindView(R.id.item_privacy_show_phone)
    SettingSwitch item_privacy_show_phone;

    @BindView(R.id.item_privacy_show_email)
    SettingSwitch item_privacy_show_email;

    @BindView(R.id.item_privacy_protect_screen_content)
    SettingSwitch item_privacy_protect_screen_content;

    @BindView(R.id.item_blacklist)
    SettingList item_blacklist;
    //修改密碼
    @BindView(R.id.item_has_password)
    SettingList item_has_password;
    //删除账号
    @BindView(R.id.item_account_delete)
    SettingList item_account_delete;

    /**
     * Set by refreshUi. The find handlers and openChangePassword dereference it with no null
     * check, so refreshUi must have run first.
     */
    public MUserInfo userInfo;

    /**
     * Each *State field holds the value last requested by its toggle handler. onEvent later writes
     * it, or its negation, into userInfo once the presenter reports the outcome for that setting.
     */
    public boolean findByUsernameState = false;
    public boolean findByPhoneState = false;
    public boolean showPhoneState = false;
    public boolean showInputStateState = false;
    public boolean showEmailState = false;
    public boolean findByNearbyState = false;//以附近人模式寻找
    public boolean findByEmailState = false;
    public boolean screenContentProtectionState = false;
    public boolean findByMomentState = false;


    @Override
    public PrivacySafetyPresenter createPresenter() {
        return new PrivacySafetyPresenter(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_me_privacy_safety;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // The five find toggles call updateFindSettings with type codes 1, 0, 6, 5 and 8, which
        // come back as the type of a SettingChange in onEvent.
        item_allow_find_by_id.setOnSettingItemClickListener(this::onFindByUsernameToggled);
        item_allow_find_by_phone.setOnSettingItemClickListener(this::onFindByPhoneToggled);
        item_allow_find_by_email.setOnSettingItemClickListener(this::onFindByEmailToggled);
        item_allow_find_by_nearby.setOnSettingItemClickListener(this::onFindByNearbyToggled);
        item_allow_find_by_moment.setOnSettingItemClickListener(this::onFindByMomentToggled);
        item_privacy_show_input_state.setOnSettingItemClickListener(this::onShowInputStateToggled);
        item_privacy_show_phone.setOnSettingItemClickListener(this::onShowPhoneToggled);
        item_privacy_show_email.setOnSettingItemClickListener(this::onShowEmailToggled);

        //开关本身不切换，由点击事件统一处理
        item_privacy_protect_screen_content.setSwitchEnable(false);
        item_privacy_protect_screen_content.setOnClickListener(this::onScreenProtectionClick);
        item_blacklist.setOnClickListener(this::openBlacklist);
        // Only the String "remove_some_black_list" on the bus triggers a blacklist reload; other
        // strings are ignored in onBlacklistRefresh.
        addDisposable(EventBus.getInstance().toObservable(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBlacklistRefresh));
        item_find_me_way.setOnClickListener(this::openWayOfFind);
        item_personal_shown.setOnClickListener(this::openPersonalShow);
        item_has_password.setOnClickListener(this::openChangePassword);
        item_account_delete.setOnClickListener(this::openAccountDelete);

    }

    @Override
    public void loadData() {
      refreshUi();
    }

    @Override
    public void onPostDataLoad() {
        super.onPostDataLoad();
    }

    /**
     * The show toggles pass only the new value, unlike the find toggles, which send every find
     * flag.
     */
    public final void onShowEmailToggled(View v, boolean isChecked) {
        showEmailState = isChecked;
        presenter.updateShowEmail(isChecked);
    }

    private void onShowPhoneToggled(View v, boolean isChecked) {
        showPhoneState = isChecked;
        presenter.updateShowPhone(isChecked);
    }

    private void onShowInputStateToggled(View v, boolean isChecked) {
        showInputStateState = isChecked;
        presenter.updateShowInputState(isChecked);
    }

    private void onFindByEmailToggled(View v, boolean isChecked) {
        findByEmailState = isChecked;
        // Sends the session's current find flags with only email replaced, plus two false flags,
        // the user id and type code 6. For example, with phone true and username false, turning
        // email on sends (true, false, nearby, true, moment, false, false, id, 6).
        presenter.updateFindSettings(userInfo.isFindByPhone(), userInfo.isFindByUsername(), userInfo.isFindByNearby(), findByEmailState, userInfo.isFindByMoment(), false, false, userInfo.getId(), 6);
    }

    private void onFindByMomentToggled(View v,boolean isChecked){
        findByMomentState = isChecked;
        // Same pattern with the moment flag replaced and type code 8.
        presenter.updateFindSettings(userInfo.isFindByPhone(), userInfo.isFindByUsername(), userInfo.isFindByNearby(), userInfo.isFindByEmail(), findByMomentState, false, false, userInfo.getId(), 8);
    }

    public final void onFindByNearbyToggled(View v, boolean isChecked) {
        findByNearbyState = isChecked;
        // Same pattern with the nearby flag replaced and type code 5.
        presenter.updateFindSettings(userInfo.isFindByPhone(), userInfo.isFindByUsername(), findByNearbyState, userInfo.isFindByEmail(), userInfo.isFindByMoment(), false, false, userInfo.getId(), 5);
    }

    private void onScreenProtectionClick(View v) {
        // The switch's own state decides the path. If it is on, protection is turned off at once
        // with no prompt. If it is off, a dialog must be confirmed first.
        if(item_privacy_protect_screen_content.isChecked()) {
            screenContentProtectionState = false;
            item_privacy_protect_screen_content.setChecked(false);
            presenter.updateScreenContentProtection(false);
        }else {
            TipsDialog.INSTANCE.showBottomTips(this, getString(R.string.screen_content_protection), getString(R.string.screen_content_protection_tips),
                    (dialog, which) -> {
                        onScreenProtectionConfirmed(dialog, which);
            });
        }
    }

    public final void onScreenProtectionConfirmed(DialogInterface dialog, int which) {
        // Any button other than positive leaves the switch off, and since the switch is disabled
        // it cannot have moved by itself.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            screenContentProtectionState = true;
            item_privacy_protect_screen_content.setChecked(true);
            presenter.updateScreenContentProtection(true);
        }
    }

    private void onFindByPhoneToggled(View v, boolean isChecked) {
        findByPhoneState = isChecked;
        // Same pattern with the phone flag replaced and type code 0.
        presenter.updateFindSettings(findByPhoneState, userInfo.isFindByUsername(), userInfo.isFindByNearby(), userInfo.isFindByEmail(), userInfo.isFindByMoment(), false, false, userInfo.getId(), 0);
    }

    private void onFindByUsernameToggled(View v, boolean isChecked) {
        findByUsernameState = isChecked;
        // Same pattern with the username flag replaced and type code 1.
        presenter.updateFindSettings(userInfo.isFindByPhone(), findByUsernameState, userInfo.isFindByNearby(), userInfo.isFindByEmail(), userInfo.isFindByMoment(), false, false, userInfo.getId(), 1);
    }

    public final void refreshUi() {
      // userInfo is reloaded from the session each time, so values written by onEvent or other
      // screens are shown.
      userInfo = UserSessionManager.getUserInfo();

      item_allow_find_by_id.setChecked(userInfo.isFindByUsername());
      item_allow_find_by_phone.setChecked(userInfo.isFindByPhone());
      item_allow_find_by_nearby.setChecked(userInfo.isFindByNearby());
      item_allow_find_by_email.setChecked(userInfo.isFindByEmail());
      item_allow_find_by_moment.setChecked(userInfo.isFindByMoment());

      item_privacy_show_input_state.setChecked(userInfo.isShowInputState());
      item_privacy_show_phone.setChecked(userInfo.isShowPhone());
      item_privacy_show_email.setChecked(userInfo.isShowEmail());

      // Screen protection is stored as an int, and only 1 counts as on.
      item_privacy_protect_screen_content.setChecked(userInfo.getScreenContentProtection() == 1);

      // The blacklist count is cleared here and set again when a BlackListBean arrives in onEvent.
      item_blacklist.setLanguageDes("");
    }

    @Override
    public void onError(String msg) {

    }

    private void openBlacklist(View V) {
        Intent intent = new Intent(MePrivacySafetyActivity.this, BlacklistActivity.class);
        startActivityWithAnim(intent);
    }

    public final void onBlacklistRefresh(String from ) throws Exception {
        if( from.equals("remove_some_black_list") ){
            presenter.loadBlackList();
        }
    }

    private void openWayOfFind(View V) {
        Intent intent = new Intent(mContext, WayOfFindActivity.class);
        startActivityWithAnim(intent);
    }

    private void openPersonalShow(View V) {
        Intent intent = new Intent(mContext, PersonalShowActivity.class);
        startActivityWithAnim(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUi();
        presenter.loadBlackList();
    }

    //打开修改密碼
    public final void openChangePassword(View V){
        // Passes the id of the userInfo loaded by the last refreshUi.
        AccountChangePwdActivity.Companion.start(MePrivacySafetyActivity.this,userInfo.getId());
    }

    //打開删除账号
    public final void openAccountDelete(View V){ AccountDeleteActivity.Companion.start(MePrivacySafetyActivity.this);}

    //接收设置修改结果及黑名单数量
    @Override
    public void onEvent(Object obj) {
        // The type code names the setting: 0 phone, 1 username, 5 nearby, 6 email and 8 moment,
        // matching the codes sent to updateFindSettings; the setters show 2 show phone, 3 input
        // state, 4 show email and 7 screen protection. If isChecked is true the recorded *State
        // value is stored, otherwise its negation. For example, with findByPhoneState true, type 0
        // with isChecked true stores true and with isChecked false stores false.
        if (obj instanceof PrivacySettingsActivity.SettingChange) {
            switch (((PrivacySettingsActivity.SettingChange) obj).getType()) {
                case 0:
                    if (((PrivacySettingsActivity.SettingChange) obj).isChecked()) {
                        if (userInfo != null) {
                            userInfo.setFindByPhone(findByPhoneState);
                        }
                    } else {
                        if (userInfo != null) {
                            userInfo.setFindByPhone(!findByPhoneState);
                        }
                    }
                    UserSessionManager.saveUserInfo(userInfo);
                    break;
                case 1:
                    if (((PrivacySettingsActivity.SettingChange) obj).isChecked()) {
                        if (userInfo != null) {
                            userInfo.setFindByUsername(findByUsernameState);
                        }
                    } else {
                        if (userInfo != null) {
                            userInfo.setFindByUsername(!findByUsernameState);
                        }
                    }
                    UserSessionManager.saveUserInfo(userInfo);
                    break;

                case 2:
                    if (((PrivacySettingsActivity.SettingChange) obj).isChecked()) {
                        if (userInfo != null) {
                            userInfo.setShowPhone(showPhoneState);
                        }
                    } else {
                        if (userInfo != null) {
                            userInfo.setShowPhone(!showPhoneState);
                        }
                    }
                    UserSessionManager.saveUserInfo(userInfo);
                    break;

                case 3:
                    if (((PrivacySettingsActivity.SettingChange) obj).isChecked()) {
                        if (userInfo != null) {
                            userInfo.setShowInputState(showInputStateState);
                        }
                    } else {
                        if (userInfo != null) {
                            userInfo.setShowInputState(!showInputStateState);
                        }
                    }
                    UserSessionManager.saveUserInfo(userInfo);
                    break;

                case 4:
                    if (((PrivacySettingsActivity.SettingChange) obj).isChecked()) {
                        if (userInfo != null) {
                            userInfo.setShowEmail(showEmailState);
                        }
                    } else {
                        if (userInfo != null) {
                            userInfo.setShowEmail(!showEmailState);
                        }
                    }
                    UserSessionManager.saveUserInfo(userInfo);
                    break;

                case 5:
                    if (((PrivacySettingsActivity.SettingChange) obj).isChecked()) {
                        if (userInfo != null) {
                            userInfo.setFindByNearby(findByNearbyState);
                        }
                    } else {
                        if (userInfo != null) {
                            userInfo.setFindByNearby(!findByNearbyState);
                        }
                    }
                    UserSessionManager.saveUserInfo(userInfo);
                    break;

                case 6:
                    if (((PrivacySettingsActivity.SettingChange) obj).isChecked()) {
                        if (userInfo != null) {
                            userInfo.setFindByEmail(findByEmailState);
                        }
                    } else {
                        if (userInfo != null) {
                            userInfo.setFindByEmail(!findByEmailState);
                        }
                    }
                    UserSessionManager.saveUserInfo(userInfo);
                    break;

                case 7:
                    if (((PrivacySettingsActivity.SettingChange) obj).isChecked()) {
                        if (userInfo != null) {
                            // Screen protection is stored as 1 or 0 rather than a boolean.
                            userInfo.setScreenContentProtection(screenContentProtectionState ? 1 : 0);
                        }
                    } else {
                        if (userInfo != null) {
                            userInfo.setScreenContentProtection(!screenContentProtectionState ? 1 : 0);
                        }
                    }
                    UserSessionManager.saveUserInfo(userInfo);
                    break;

                case 8:
                    if (((PrivacySettingsActivity.SettingChange) obj).isChecked()) {
                        if (userInfo != null) {
                            userInfo.setFindByMoment(findByMomentState);
                        }
                    } else {
                        if (userInfo != null) {
                            userInfo.setFindByMoment(!findByMomentState);
                        }
                    }
                    // Like the other cases, this one calls saveUserInfo, so the find-by-moment
                    // change is kept in the session. The refreshUi call below then reloads
                    // userInfo from the session.
                    UserSessionManager.saveUserInfo(userInfo);
                    break;
            }
            // Runs after any SettingChange, including a type outside 0 to 8, so the switches
            // always match the session afterwards.
            refreshUi();
        } else if (obj instanceof BlackListBean) {
            BlackListBean event = ((BlackListBean) obj);
            // The blacklist row shows the count as plain text.
            item_blacklist.setLanguageDes(String.valueOf(event.getCount()));
        }
    }
}
