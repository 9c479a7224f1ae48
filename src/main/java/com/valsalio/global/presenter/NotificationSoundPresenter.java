/*
 * Sends a RemindSettingNewDto to the server through UserApi2.saveNewMsgSetting. Only after the
 * server accepts it does the same dto go into the MUserSetting kept by UserSessionManager and then
 * to the view's onEvent. The reply body is not used; the dto the caller sent is what is stored.
 * resetRemindSetting uses the same path with the default dto.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.MNewMsgSetting;
import com.valsalio.global.model.bean.MUserSetting;
import com.valsalio.global.model.bean.RemindSettingNewDto;
import com.valsalio.global.ui.activity.MeNotificationSoundActivity;
import com.valsalio.global.utils.UserSessionManager;

import java.util.Map;

import api.UserApi2;
import net.ellazo.ResultObserver;
import network.RetrofitManager;
import schedulers.RxSchedulers;

/**
 * Saves the user's reminder settings (alerts, tones, in-app sound and shake): on the server, then
 * in the stored user settings, which the screen redraws from.
 */
public class NotificationSoundPresenter extends BasePresenter<MeNotificationSoundActivity> {

    public NotificationSoundPresenter(MeNotificationSoundActivity view) {
        this.view = view;
    }

    /**
     * On success the view gets onEvent with the saved settings; on failure onError, so it redraws
     * the settings that stay stored.
     */
    public void updateRemindSetting(RemindSettingNewDto dto) {
        // The dto is serialised to JSON and parsed back into a Map, so the request body carries
        // its fields as plain key-value pairs.
        Map<String, Object> body = JSONUtil.fromJson(JSONUtil.toJson(dto), Map.class);
        RetrofitManager.getInstance().create(UserApi2.class).saveNewMsgSetting(body)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<MNewMsgSetting>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // super.onSubscribe keeps ResultObserver's own handling of the
                        // subscription. addDisposable then adds the request to the presenter's
                        // disposables.
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(MNewMsgSetting result) {
                        // The stored setting is read, changed and saved back only here. Local
                        // state therefore changes only when the server took the change, and a
                        // failure leaves it untouched.
                        MUserSetting setting = UserSessionManager.getUserSetting();
                        setting.setRemindSettingNewDto(dto);
                        UserSessionManager.saveUserSetting(setting);
                        if (view != null) {
                            view.onEvent(dto);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // The message is both shown as a toast and passed to onError. The rejected
                        // dto is not handed to the view.
                        ToastUtils2.show(message);
                        if (view != null) {
                            view.onError(message);
                        }
                    }
                });
    }

    /** Puts every reminder setting back to its default. */
    public void resetRemindSetting() {
        updateRemindSetting(RemindSettingNewDto.createDefault());
    }
}
