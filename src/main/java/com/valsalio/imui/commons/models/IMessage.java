package com.valsalio.imui.commons.models;

import com.valsalio.framework.model.AitInfo;
import com.valsalio.global.model.bean.MUserInfo;

import java.util.HashMap;
import java.util.List;

/**
 * A message as the message list shows it: who sent it, its text or media, its time and send state, the
 * burn-after-reading and read/received marks. The list binds a send callback and a voice-play callback to each
 * message; they are not part of the message's data (not serialised).
 */
public abstract class IMessage {

    /** Where sending a message stands. */
    public enum MessageStatus {
        SEND_GOING,
        SEND_SUCCEED,
        SEND_FAILED
    }

    private transient MassageSendCallBack callBack;

    private transient VoicePlayCallBack progressCallBack;

    public MassageSendCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(MassageSendCallBack callBack) {
        this.callBack = callBack;
    }

    public VoicePlayCallBack getProgressCallBack() {
        return progressCallBack;
    }

    public void setProgressCallBack(VoicePlayCallBack progressCallBack) {
        this.progressCallBack = progressCallBack;
    }

    public abstract String getMsgId();

    public abstract String getMsgLocalId();

    public abstract String getTempKey();

    public abstract long id();

    public abstract int itemType();

    public abstract String getChannelId();

    public abstract IUser getFromUser();

    public abstract IUser getInvite();

    public abstract List<IUser> getInvitedUsers();

    public abstract MUserInfo getForwardedUser();

    public abstract String getBCID();

    public abstract int getSenderType();

    public abstract int getType();

    public abstract int getStyle();

    public abstract int getStatus();

    public abstract MessageStatus getMessageStatus();

    public abstract String getText();

    public abstract String getMessage();

    public abstract String getSendMessage();

    public abstract String getAddedMessage();

    public abstract AitInfo getAitInfo();

    public abstract String getAltInfo();

    public abstract String getTranslateText();

    public abstract int getTranslateStatus();

    public abstract String getTimeString();

    public abstract String getUpdateTimeString();

    public abstract long getSortTime();

    public abstract String getMediaFilePath();

    public abstract String getThumbnail();

    public abstract void setThumbnail(String thumbnail);

    public abstract String getFileNames();

    public abstract long getFileSize();

    public abstract int getFileWidth();

    public abstract void setFileWidth(int fileWidth);

    public abstract int getFileHeight();

    public abstract void setFileHeight(int fileHeight);

    public abstract String getProgress();

    public abstract HashMap<String, String> getExtras();

    public abstract boolean isEventMsg(int type);

    public abstract boolean isDestruct();

    public abstract int getDestructSeconds();

    public abstract long getMsgReadTime();

    public abstract void setMsgReadTime(long msgReadTime);

    public abstract boolean isNeedClick();

    public abstract boolean isClicked();

    public abstract boolean isNeedPlay();

    public abstract void setNeedPlay(boolean needPlay);

    public abstract boolean isRead();

    public abstract void setRead(boolean read);

    public abstract boolean isReceived();

    public abstract void setMsgReceived(boolean msgReceived);

    public abstract boolean isVoiceRead();

    public abstract void setVoiceRead(boolean voiceRead);

    public abstract boolean isExpired();
}
