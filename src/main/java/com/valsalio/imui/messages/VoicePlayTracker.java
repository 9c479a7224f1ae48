/*
 * Records which voice message is current and a play time in one shared instance. Both the message
 * and channel checks return false while no message is set, so reset() turns them off.
 */
package com.valsalio.imui.messages;

import android.text.TextUtils;

import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.commons.models.VoicePlayCallBack;

public class VoicePlayTracker {
    public static final VoicePlayTracker INSTANCE = new VoicePlayTracker();
    public IMessage voiceMessage;
    public long playTime;

    public static VoicePlayTracker getInstance() {
        return INSTANCE;
    }

    public long getPlayTime() {
        return playTime;
    }

    public IMessage getVoiceMessage() {
        return voiceMessage;
    }

    public boolean isSameMessage(String localId) {
        return voiceMessage != null && TextUtils.equals(voiceMessage.getMsgLocalId(), localId);
    }

    public boolean isSameChannel(String channelId) {
        return voiceMessage != null && TextUtils.equals(voiceMessage.getChannelId(), channelId);
    }

    public void reset() {
        this.playTime = 0;
        this.voiceMessage = null;
    }

    /**
     * When the tracked message belongs to channelId, reloads it from MessageStore by local id and
     * tells its callback to move on; if the store has no such message the stale one is kept and
     * nothing is called.
     */
    public void playNext(String channelId) {
        if (isSameChannel(channelId)) {
            IMessage dataMessage = MessageStore.getInstance().getMessage(voiceMessage.getMsgLocalId());
            if (dataMessage != null) {
                voiceMessage = dataMessage; // 使用最新的消息体
                VoicePlayCallBack playCallBack = voiceMessage.getProgressCallBack();
                if (playCallBack != null)
                    playCallBack.onPlayNext(voiceMessage.getMsgLocalId());
            }
        }
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setVoiceMessage(IMessage voiceMessage) {
        this.voiceMessage = voiceMessage;
    }
}
