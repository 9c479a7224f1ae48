package com.valsalio.imui.messages;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.commons.models.VoicePlayCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Message-list state shared by the rows: the latest copy of each shown message (by local id), the
 * voice clip playing now, where sound goes, and the user's auto-download switches.
 */
public final class MessageStore {

    private static final int MAX_MESSAGES = 500;
    private static final MessageStore INSTANCE = new MessageStore();

    private final Map<String, IMessage> messages = new LinkedHashMap<String, IMessage>(64, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, IMessage> eldest) {
            return size() > MAX_MESSAGES;
        }
    };

    private IMessage playing;
    private boolean autoDownload = true;
    private boolean autoFileDownload;
    private boolean autoImageDownload = true;
    private boolean autoVideoDownload;

    private MessageStore() {
    }

    public static MessageStore getInstance() {
        return INSTANCE;
    }

    /** Keeps the newest copy of a message the list shows. */
    public synchronized void put(IMessage message) {
        if (message != null && message.getMsgLocalId() != null) {
            messages.put(message.getMsgLocalId(), message);
        }
    }

    public synchronized IMessage getMessage(String msgLocalId) {
        return messages.get(msgLocalId);
    }

    // ---- voice playback ----

    /** Plays a voice clip of the message; the message's progress callback follows it. */
    public void play(IMessage message, String path) {
        stopPlay();
        playing = message;
        VoicePlayTracker.getInstance().setVoiceMessage(message);
        VoicePlayTracker.getInstance().setPlayTime(System.currentTimeMillis());
        MediaPlayManager.init();
        MediaPlayManager.play(path, new MediaPlayManager.PlayListener() {
            @Override
            public void onStart() {
                VoicePlayCallBack cb = message.getProgressCallBack();
                if (cb != null) {
                    cb.onPlayStart();
                }
            }

            @Override
            public void onProgress(float progress) {
                VoicePlayCallBack cb = message.getProgressCallBack();
                if (cb != null) {
                    cb.onProgress(progress);
                }
            }

            @Override
            public void onCompleted() {
                if (playing == message) {
                    playing = null;
                }
                VoicePlayCallBack cb = message.getProgressCallBack();
                if (cb != null) {
                    cb.onPlayStop();
                }
                VoicePlayTracker.getInstance().playNext(message.getChannelId());
            }
        });
    }

    /** True while this message's clip is the one playing. */
    public boolean isPlaying(IMessage message) {
        return playing != null && message != null
                && TextUtils.equals(playing.getMsgLocalId(), message.getMsgLocalId())
                && MediaPlayManager.isPlaying();
    }

    public void stopPlay() {
        IMessage was = playing;
        playing = null;
        MediaPlayManager.stop();
        if (was != null && was.getProgressCallBack() != null) {
            was.getProgressCallBack().onPlayStop();
        }
    }

    /** Route 0 plays through the loudspeaker, any other through the earpiece. */
    public void setAudioRoute(int route, Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        if (route == 0) {
            am.setMode(AudioManager.MODE_NORMAL);
            am.setSpeakerphoneOn(true);
        } else {
            am.setMode(AudioManager.MODE_IN_COMMUNICATION);
            am.setSpeakerphoneOn(false);
        }
    }

    // ---- auto-download switches ----

    public boolean isAutoDownloadEnabled() {
        return autoDownload;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public boolean isAutoFileDownload() {
        return autoFileDownload;
    }

    public void setAutoFileDownload(boolean autoFileDownload) {
        this.autoFileDownload = autoFileDownload;
    }

    public boolean isAutoImageDownload() {
        return autoImageDownload;
    }

    public void setAutoImageDownload(boolean autoImageDownload) {
        this.autoImageDownload = autoImageDownload;
    }

    public boolean isAutoVideoDownload() {
        return autoVideoDownload;
    }

    public void setAutoVideoDownload(boolean autoVideoDownload) {
        this.autoVideoDownload = autoVideoDownload;
    }
}
