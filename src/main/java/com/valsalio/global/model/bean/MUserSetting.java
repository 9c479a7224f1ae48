/*
 * Holds a user's message notification and display settings, seeded by createDefault and then
 * updated from the server user bean by init. Outside code gets instances through createDefault,
 * since the constructor is private. init overwrites only the switches named in the bean's remind
 * list and the remind settings object when one is supplied, leaving font size and mobile auto-play
 * as they were.
 */
package com.valsalio.global.model.bean;

import java.io.Serializable;

public class MUserSetting implements Serializable {
    private int fontSize;
    private boolean mobileNetworkAutoPlay;
    private boolean voiceAndVoiceChatRemind;
    private boolean showMessageDetails;
    private boolean newMessageRemind;
    private boolean messageMute;
    private boolean messageShake;
    private RemindSettingNewDto remindSettingNewDto;

    private MUserSetting() {
    }

    public boolean VoiceAndVoiceChatRemind() {
        return voiceAndVoiceChatRemind;
    }

    public int getFontSize() {
        return fontSize;
    }

    public boolean getMessageMute() {
        return messageMute;
    }

    public boolean getMessageShake() {
        return messageShake;
    }

    public boolean getMobileNetworkAutoPlay() {
        return mobileNetworkAutoPlay;
    }

    public boolean getNewMessageRemind() {
        return newMessageRemind;
    }

    public RemindSettingNewDto getRemindSettingNewDto() {
        return remindSettingNewDto;
    }

    public boolean getShowMessageDetails() {
        return showMessageDetails;
    }

    /**
     * userBean must not be null. Each remind item sets the flag whose name matches its remindValue
     * exactly; unknown names are ignored and a later duplicate overwrites an earlier one, so
     * messageMute false then true ends with true. A null list leaves every flag unchanged.
     */
    public void init(MUserBean userBean) {


        if (userBean.getUserRemindList() != null) {
            for (USerRemindBean item : userBean.getUserRemindList()) {
                switch (item.getRemindValue()) {
                    case "voiceAndVoiceChatRemind":
                        setVoiceAndVoiceChatRemind(item.isStatus());
                        break;
                    case "showMessageDetails":
                        setShowMessageDetails(item.isStatus());
                        break;
                    case "newMessageRemind":
                        setNewMessageRemind(item.isStatus());
                        break;
                    case "messageMute":
                        setMessageMute(item.isStatus());
                        break;
                    case "messageShake":
                        setMessageShake(item.isStatus());
                        break;
                    default:
                        break;
                }
            }
        }

        RemindSettingNewDto settingDto = userBean.getRemindSettingNewDto();

        // A missing settings object keeps the current one, such as the default from createDefault,
        // instead of clearing it.
        if(settingDto == null){
            return;
        }

        remindSettingNewDto = settingDto;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setMessageMute(boolean messageMute) {
        this.messageMute = messageMute;
    }

    public void setMessageShake(boolean messageShake) {
        this.messageShake = messageShake;
    }

    public void setMobileNetworkAutoPlay(boolean mobileNetworkAutoPlay) {
        this.mobileNetworkAutoPlay = mobileNetworkAutoPlay;
    }

    public void setNewMessageRemind(boolean newMessageRemind) {
        this.newMessageRemind = newMessageRemind;
    }

    public void setRemindSettingNewDto(RemindSettingNewDto remindSettingNewDto) {
        this.remindSettingNewDto = remindSettingNewDto;
    }

    public void setShowMessageDetails(boolean showMessageDetails) {
        this.showMessageDetails = showMessageDetails;
    }

    public void setVoiceAndVoiceChatRemind(boolean voiceAndVoiceChatRemind) {
        this.voiceAndVoiceChatRemind = voiceAndVoiceChatRemind;
    }

    /**
     * Starts with font size 16, every switch on and the remind settings from
     * RemindSettingNewDto.createDefault, which init can later overwrite.
     */
    public static MUserSetting createDefault(){

        MUserSetting userSetting = new MUserSetting();

        userSetting.setFontSize(16);
        userSetting.setMobileNetworkAutoPlay(true);
        userSetting.setNewMessageRemind(true);
        userSetting.setVoiceAndVoiceChatRemind(true);
        userSetting.setShowMessageDetails(true);
        userSetting.setMessageMute(true);
        userSetting.setMessageShake(true);
        userSetting.setRemindSettingNewDto(RemindSettingNewDto.createDefault());
        return userSetting;
    }


}
