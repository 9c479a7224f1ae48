/*
 * Serializable set of per-user reminder switches and tone keys, with a factory for defaults and a
 * field-by-field copy.
 */
package com.valsalio.global.model.bean;

import com.valsalio.framework.utils.AccountManager;

import java.io.Serializable;

public class RemindSettingNewDto implements Serializable {

    public String userId;

    //新消息通知
    public int newMsgRemind; //新消息提醒开关，1开 0关
    public String newMsgSound;  //新消息铃声
    //音视频来电通知
    public int acCallRemind; //来电提醒开关，1开 0关
    public String avCallSound;  //来电提醒铃声
    //App存活
    public int appSurviveMsgRemind;  //App存活消息响铃，1开 0关
    public int appSurviveSoundEffect;  //App存活铃声效果，1开 0关
    public int appSurviveMsgShake; //App存活震动，1开 0关

    /**
     * Turns every switch on (1) and picks "default.caf" for messages and "defaultCall.caf" for
     * calls, with userId taken from the current account.
     */
    public static RemindSettingNewDto createDefault() {
        RemindSettingNewDto targetDto = new RemindSettingNewDto();
        targetDto.userId = AccountManager.getInstance().getUserId();

        targetDto.newMsgRemind = 1;
        targetDto.newMsgSound = "default.caf";
        targetDto.acCallRemind = 1;
        targetDto.avCallSound = "defaultCall.caf";

        targetDto.appSurviveMsgRemind = 1;
        targetDto.appSurviveSoundEffect = 1;
        targetDto.appSurviveMsgShake = 1;

        return targetDto;
    }

    /**
     * Copies all eight fields into a new object; the fields are primitives or immutable Strings,
     * so assigning on the copy never changes this one. A field added to the class must be added
     * here too, or copies lose it.
     */
    public RemindSettingNewDto copy() {
        RemindSettingNewDto targetDto = new RemindSettingNewDto();
        targetDto.userId = this.userId;

        targetDto.newMsgRemind = this.newMsgRemind;
        targetDto.newMsgSound = this.newMsgSound;
        targetDto.acCallRemind = this.acCallRemind;
        targetDto.avCallSound = this.avCallSound;

        targetDto.appSurviveMsgRemind = this.appSurviveMsgRemind;
        targetDto.appSurviveSoundEffect = this.appSurviveSoundEffect;
        targetDto.appSurviveMsgShake = this.appSurviveMsgShake;

        return targetDto;
    }
}
