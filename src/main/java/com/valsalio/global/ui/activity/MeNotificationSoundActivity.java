/*
 * Shows and edits the user's notification reminder settings, read from the RemindSettingNewDto
 * held by UserSessionManager. loadSettingsUi draws the switch states and tone names from that dto.
 * Each switch toggle flips one 0/1 field in a dto from copy() and hands it to the presenter, and
 * the screen is redrawn from the session after a presenter error, a presenter event or a
 * SettingsRefreshEvent on the bus. The two tone rows open SettingListSelectionActivity, and the
 * reset row asks the presenter to reset all reminder settings after a one-item list dialog.
 */
package com.valsalio.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.CallingWarningToneData;
import com.valsalio.global.model.bean.NewsWarningToneData;
import com.valsalio.global.model.bean.RemindSettingNewDto;
import com.valsalio.global.presenter.NotificationSoundPresenter;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;

import app.event.SettingsRefreshEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

public class MeNotificationSoundActivity extends BaseMvpActivity<NotificationSoundPresenter> implements MvpView {

   @BindView(R.id.item_new_message_alert)
   SettingSwitch item_new_message_alert;

   @BindView(R.id.item_new_message_alert_sound)
   SettingList item_new_message_alert_sound;

   @BindView(R.id.item_call_alert)
   SettingSwitch item_call_alert;

   @BindView(R.id.item_call_alert_sound)
   SettingList item_call_alert_sound;

   @BindView(R.id.item_message_alert)
   SettingSwitch item_message_alert;

   @BindView(R.id.item_send_alert)
   SettingSwitch item_send_alert;

   @BindView(R.id.item_shake_alert)
   SettingSwitch item_shake_alert;

   /**
    * These map a stored sound value to a display name through getSoundName. initData creates them,
    * and loadSettingsUi needs both to be non-null.
    */
   public NewsWarningToneData newsWarningToneData;
   public CallingWarningToneData callingWarningToneData;

   @BindView(R.id.reset_settings)
   View reset_settings;

   @Override
   public int getLayoutId() {
      return R.layout.activity_me_notification_sound;
   }

   @Override
   public void initData() {

      newsWarningToneData = new NewsWarningToneData();
      callingWarningToneData = new CallingWarningToneData();

   }

   @Override
   public void initListeners() {
      // Switch listeners receive (view, isChecked), but the handlers ignore isChecked and flip the
      // value stored in the session instead.
      item_new_message_alert.setOnSettingItemClickListener(this::onNewMessageToggled);
      item_new_message_alert_sound.setOnClickListener(this::openMessageToneSelector);
      item_call_alert.setOnSettingItemClickListener(this::onCallAlertToggled);
      item_call_alert_sound.setOnClickListener(this::openCallToneSelector);
      item_message_alert.setOnSettingItemClickListener(this::onMessageAlertToggled);
      item_send_alert.setOnSettingItemClickListener(this::onSendAlertToggled);
      item_shake_alert.setOnSettingItemClickListener(this::onShakeAlertToggled);
      reset_settings.setOnClickListener(this::onResetClick);

      // Events are observed on the main thread because loadSettingsUi touches views, and the
      // subscription is handed to addDisposable.
      addDisposable(EventBus.getInstance().toObservable(SettingsRefreshEvent.class)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::onSettingsEvent));
   }

   @Override
   public void loadData() {
      loadSettingsUi();

   }

   /**
    * PageType is always 0. WarningToneType picks the tone list: the callers pass 0 for message
    * tones and 1 for call tones.
    */
   public final void openToneSelector(String title, int type) {

      Intent intent = new Intent();
      intent.setClass(mContext, SettingListSelectionActivity.class);
      intent.putExtra("PageTitle", title);
      intent.putExtra("PageType", 0);
      intent.putExtra("WarningToneType", type);

      startActivityWithAnim(intent);
   }

   private void openMessageToneSelector(View V) {
      openToneSelector(getString(R.string.message_prompt_tone), 0);
   }

   private void openCallToneSelector(View V) {
      openToneSelector(getString(R.string.call_prompt_tone), 1);
   }

   public final void onNewMessageToggled(View v, boolean isChecked) {
      // The edited dto comes from copy(). The flip maps 1 to 0 and any other value to 1, so 0
      // becomes 1 and 1 becomes 0. The switch is not redrawn here; loadSettingsUi redraws it from
      // the session after an event or an error.
      RemindSettingNewDto dto = UserSessionManager.getUserSetting().getRemindSettingNewDto().copy();
      dto.newMsgRemind = (dto.newMsgRemind == 1 ? 0 : 1);
      presenter.updateRemindSetting(dto);
   }

   public final void onCallAlertToggled(View V, boolean isChecked) {
      // Same flip as onNewMessageToggled, on acCallRemind.
      RemindSettingNewDto dto = UserSessionManager.getUserSetting().getRemindSettingNewDto().copy();
      dto.acCallRemind = (dto.acCallRemind == 1 ? 0 : 1);
      presenter.updateRemindSetting(dto);
   }

   public final void onMessageAlertToggled(View V, boolean isChecked) {
      // Same flip, on appSurviveMsgRemind.
      RemindSettingNewDto dto = UserSessionManager.getUserSetting().getRemindSettingNewDto().copy();
      dto.appSurviveMsgRemind = (dto.appSurviveMsgRemind == 1 ? 0 : 1);
      presenter.updateRemindSetting(dto);
   }

   public final void onSendAlertToggled(View V, boolean isChecked) {
      // Same flip, on appSurviveSoundEffect.
      RemindSettingNewDto dto = UserSessionManager.getUserSetting().getRemindSettingNewDto().copy();
      dto.appSurviveSoundEffect = (dto.appSurviveSoundEffect == 1 ? 0 : 1);
      presenter.updateRemindSetting(dto);
   }

   public final void onShakeAlertToggled(View V, boolean isChecked) {
      // Same flip, on appSurviveMsgShake.
      RemindSettingNewDto dto = UserSessionManager.getUserSetting().getRemindSettingNewDto().copy();
      dto.appSurviveMsgShake = (dto.appSurviveMsgShake == 1 ? 0 : 1);
      presenter.updateRemindSetting(dto);
   }

   private void onResetClick(View V) {
      List<String> list = new ArrayList<>();
      // The single list entry is the reset label wrapped in a red font tag, with its size set to
      // 12dp converted to pixels.
      list.add("<font size=\"" + AppContext.dpToPx(12) + "\" color=\"red\">" + getString(R.string.reset_dialog_item_reset) + "</font>");

      // Picking the entry goes to onResetConfirmed, and the cancel callback only dismisses the
      // dialog.
      DialogUtils.showListDialog(mContext, getString(R.string.reset_dialog_title), list,
              getString(R.string.cancel),
              (which) -> onResetConfirmed(which),
              (dialog) -> dismissDialog(dialog)
      );
   }

   public static void dismissDialog(DialogInterface dialog) {
      dialog.dismiss();
   }

   /**
    * which is ignored because the list holds one entry, so any pick means reset.
    */
   public final void onResetConfirmed(int which) {
      presenter.resetRemindSetting();
   }

   /**
    * Reads the dto from the session, not from any local copy, so it shows what the session holds
    * after the presenter's work.
    */
   private void loadSettingsUi() {

      //刷新UI
      RemindSettingNewDto dto = UserSessionManager.getUserSetting().getRemindSettingNewDto();

      item_new_message_alert.setChecked(dto.newMsgRemind == 1);
      // The message tone row shows the name for newMsgSound, and the call tone row below shows the
      // name for avCallSound.
      item_new_message_alert_sound.setLanguageDes(newsWarningToneData.getSoundName(dto.newMsgSound));

      item_call_alert.setChecked(dto.acCallRemind == 1);
      item_call_alert_sound.setLanguageDes(callingWarningToneData.getSoundName(dto.avCallSound));

      item_message_alert.setChecked(dto.appSurviveMsgRemind == 1);
      item_send_alert.setChecked(dto.appSurviveSoundEffect == 1);
      item_shake_alert.setChecked(dto.appSurviveMsgShake == 1);

   }

   /**
    * On failure the screen is redrawn from the session. A switch that moved visually but whose
    * update failed then returns to the stored value.
    */
   @Override
   public void onError(String resId) {
      loadSettingsUi();
   }

   @Override
   public void onEvent(Object event) {
      loadSettingsUi();
   }

   @Override
   public NotificationSoundPresenter createPresenter() {
      return new NotificationSoundPresenter(this);
   }

   /**
    * The throws clause matches the consumer signature that subscribe expects.
    */
   public final void onSettingsEvent(SettingsRefreshEvent event) throws Exception {
      loadSettingsUi();
   }
}
