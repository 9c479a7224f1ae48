/*
 * Carries the fields for one message addressed to a device and a receiving user: channel, chat
 * type, device token and type, title and body text, localisation keys with an argument list, a
 * sound name and a system-notify flag. Each getter returns its field as stored and each setter
 * overwrites it without checks, so any field never set stays null, 0 or false.
 */
package com.valsalio.global.model.bean;

import java.util.List;

public class GeTuiPoJo {
    private String channelId;
    private int chatType;
    private String deviceToken;
    private String deviceType;
    /**
     * Unlike the other fields, this name starts with a capital letter, while its accessors still
     * follow the getLocArg and setLocArg pattern.
     */
    private List<String> LocArg;
    private String locKey;
    private String message;
    private String receiverUserId;
    private String sound;
    private boolean systemNotify;
    private String title;
    private String titleLocKey;

    public String getChannelId() {
        return channelId;
    }

    public int getChatType() {
        return chatType;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public List<String> getLocArg() {
        return LocArg;
    }

    public String getLocKey() {
        return locKey;
    }

    public String getMessage() {
        return message;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }

    public String getSound() {
        return sound;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleLocKey() {
        return titleLocKey;
    }

    public boolean isSystemNotify() {
        return systemNotify;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getLocArg; the assignment needs no this prefix because the parameter name differs in
     * case from the field.
     */
    public void setLocArg(List<String> locArg) {
        LocArg = locArg;
    }

    public void setLocKey(String locKey) {
        this.locKey = locKey;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setSystemNotify(boolean systemNotify) {
        this.systemNotify = systemNotify;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleLocKey(String titleLocKey) {
        this.titleLocKey = titleLocKey;
    }
}
