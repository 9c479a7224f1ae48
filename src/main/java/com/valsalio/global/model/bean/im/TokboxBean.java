/*
 * Carries everything one call screen needs in a single Serializable object: the channel and
 * session ids, the call kind, the other party's id, name and photo id, and two flags. Most fields
 * have setters, so the object can be built up step by step on either side of the call.
 * disconnectType can only be read.
 */
package com.valsalio.global.model.bean.im;

import java.io.Serializable;

/**
 * A one-to-one call: its channel and session, audio or video, the other party shown on the call
 * screen, and whether this side is answering (accept) an incoming call.
 */
public class TokboxBean implements Serializable {

    public static final String TYPE_VIDEO = "VIDEO";

    private String channelId;

    private String sessionId;

    /** "VIDEO" or "AUDIO". */
    private String type;

    private boolean accept;

    private boolean black;

    private String userId;

    private String userName;

    private String photoFileId;

    /** Why the other side hung up, sent with the call-ended socket events. */
    private String disconnectType;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The comparison is case-sensitive: "VIDEO" gives true, while "video" and "AUDIO" give false.
     * A null type also gives false instead of throwing, because the constant is the receiver of
     * equals.
     */
    public boolean isVideo() {
        return TYPE_VIDEO.equals(type);
    }

    public boolean isAccept() {
        return accept;
    }

    public void setAccept(boolean accept) {
        this.accept = accept;
    }

    public boolean isBlack() {
        return black;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhotoFileId() {
        return photoFileId;
    }

    public void setPhotoFileId(String photoFileId) {
        this.photoFileId = photoFileId;
    }

    /**
     * There is no setter here, so this returns only what the bean was filled with.
     */
    public String getDisconnectType() {
        return disconnectType;
    }
}
