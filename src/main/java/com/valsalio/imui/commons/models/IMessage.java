/*
 * Abstract message model the list binds rows from. Subclasses supply every stored field through
 * the abstract accessors. This class itself keeps only per-run state: a send callback, a voice
 * progress callback and a clip duration. MessageStore plays a voice message by its local id and
 * reports playback through the progress callback set here. When a clip ends, MessageStore passes
 * the message's channel id on so that playback can continue.
 */
package com.valsalio.imui.commons.models;

import com.valsalio.framework.model.AitInfo;

import java.util.HashMap;
import java.util.List;

/**
 * A message as the message list shows it. The send and voice callbacks are kept here, outside the
 * stored fields, so a row can follow the message while it is sent or played.
 */
public abstract class IMessage {

    /**
     * Outgoing messages use the SEND_ values and incoming ones the RECEIVE_ values. CREATED and
     * SEND_DRAFT cover messages not yet sent.
     */
    public enum MessageStatus {
        CREATED,
        SEND_GOING,
        SEND_SUCCEED,
        SEND_FAILED,
        SEND_DRAFT,
        RECEIVE_GOING,
        RECEIVE_SUCCEED,
        RECEIVE_FAILED
    }

    /**
     * Transient, so these are left out of serialization. A deserialized copy starts with null
     * callbacks and a zero duration, and a row must attach them again.
     */
    private transient MassageSendCallBack callBack;
    private transient VoicePlayCallBack progressCallBack;
    private transient int duration;

    /** Length of a voice or video clip in seconds, once known. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public MassageSendCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(MassageSendCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * MessageStore reads this afresh on every start, progress and completion event. Setting a new
     * callback during playback therefore moves the remaining events to the new row.
     */
    public VoicePlayCallBack getProgressCallBack() {
        return progressCallBack;
    }

    public void setProgressCallBack(VoicePlayCallBack progressCallBack) {
        this.progressCallBack = progressCallBack;
    }

    public abstract String getAddedMessage();

    public abstract AitInfo getAitInfo();

    public abstract String getAltInfo();

    public abstract String getBCID();

    /**
     * When a clip of this message finishes playing, MessageStore hands this channel id to the
     * tracker's play-next step.
     */
    public abstract String getChannelId();

    public abstract int getDestructSeconds();

    public abstract int getFileHeight();

    public abstract String getFileNames();

    public abstract long getFileSize();

    public abstract int getFileWidth();

    public abstract IUser getForwardedUser();

    public abstract IUser getFromUser();

    public abstract IUser getInvite();

    public abstract List<IUser> getInvitedUsers();

    public abstract String getMediaFilePath();

    public abstract String getMessage();

    public abstract MessageStatus getMessageStatus();

    public abstract String getMsgId();

    /**
     * MessageStore keys its message map by this id, and isPlaying compares it with the tracker. A
     * null local id makes put skip the message.
     */
    public abstract String getMsgLocalId();

    public abstract long getMsgReadTime();

    public abstract String getProgress();

    public abstract String getSendMessage();

    public abstract int getSenderType();

    public abstract long getSortTime();

    public abstract int getStatus();

    public abstract int getStyle();

    public abstract String getTempKey();

    public abstract String getText();

    public abstract String getThumbnail();

    public abstract String getTimeString();

    public abstract int getTranslateStatus();

    public abstract String getTranslateText();

    public abstract int getType();

    public abstract String getUpdateTimeString();

    public abstract long id();

    public abstract boolean isClicked();

    public abstract boolean isDestruct();

    public abstract boolean isEventMsg(int type);

    public abstract boolean isExpired();

    public abstract boolean isNeedClick();

    public abstract boolean isNeedPlay();

    public abstract boolean isRead();

    public abstract boolean isReceived();

    public abstract boolean isVoiceRead();

    public abstract int itemType();

    public abstract void setExpiredAndSaveDB(boolean expired);

    public abstract void setFileHeight(int fileHeight);

    public abstract void setFileWidth(int fileWidth);

    public abstract void setMsgReadTime(long msgReadTime);

    public abstract void setMsgReceived(boolean msgReceived);

    public abstract void setNeedPlay(boolean needPlay);

    public abstract void setRead(boolean read);

    public abstract void setThumbnail(String thumbnail);

    public abstract void setVoiceRead(boolean voiceRead);

    public abstract HashMap<String, String> getExtras();
}
