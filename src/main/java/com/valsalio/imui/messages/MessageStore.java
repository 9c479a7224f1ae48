/*
 * A single eagerly created instance, shared by every row. It keeps the auto-download flags and a
 * map of voice messages by local id. play records the message in the map and in VoicePlayTracker,
 * starts MediaPlayManager, and relays its start, progress and end events to the message's current
 * progress callback. On completion it asks the tracker to play the next clip of the same channel.
 * stopPlay reverses this: it stops the player, resets the tracker and tells the message that was
 * playing.
 */
package com.valsalio.imui.messages;

import android.content.Context;
import android.media.AudioManager;

import com.valsalio.imui.commons.models.IMessage;
import com.valsalio.imui.commons.models.VoicePlayCallBack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * State the message list shares across its rows: whether media of each kind is fetched without a tap (set from
 * the user's settings and the network), and the voice clip being played, with its playback through
 * {@link MediaPlayManager} reported to the message's {@link VoicePlayCallBack}.
 */
public final class MessageStore {

    /** Audio route: loudspeaker. */
    public static final int ROUTE_SPEAKER = 0;
    /** Audio route: earpiece (phone held to the ear). */
    public static final int ROUTE_EARPIECE = 1;

    private static final MessageStore INSTANCE = new MessageStore();

    /**
     * Volatile, so a flag changed on one thread is seen by rows bound on another thread without
     * locking.
     */
    private volatile boolean autoDownload;
    private volatile boolean autoImageDownload;
    private volatile boolean autoVideoDownload;
    private volatile boolean autoFileDownload;

    /** Voice messages handed to the player, by local id, so a later row refresh finds the newest body. */
    private final Map<String, IMessage> messages = new ConcurrentHashMap<>();

    private MessageStore() {
    }

    public static MessageStore getInstance() {
        return INSTANCE;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public boolean isAutoDownloadEnabled() {
        return autoDownload;
    }

    public void setAutoImageDownload(boolean autoImageDownload) {
        this.autoImageDownload = autoImageDownload;
    }


    public void setAutoVideoDownload(boolean autoVideoDownload) {
        this.autoVideoDownload = autoVideoDownload;
    }


    public void setAutoFileDownload(boolean autoFileDownload) {
        this.autoFileDownload = autoFileDownload;
    }


    /** Keeps the newest copy of a message the list shows, so playing on finds the current body. */
    public void put(IMessage message) {
        // Messages without a local id are skipped, because that id is the map key and the map
        // refuses null keys.
        if (message != null && message.getMsgLocalId() != null) {
            messages.put(message.getMsgLocalId(), message);
        }
    }

    /** The message of that local id last handed to the player, or null. */
    public IMessage getMessage(String localId) {
        return localId == null ? null : messages.get(localId);
    }

    /** True while this message's clip is the one playing. */
    public boolean isPlaying(IMessage message) {
        // True only when the player reports playing and the tracker matches this local id. A null
        // message gives false.
        return message != null && MediaPlayManager.isPlaying()
                && VoicePlayTracker.getInstance().isSameMessage(message.getMsgLocalId());
    }

    /** Plays the clip of a voice message from its local file; its callback hears start, progress and end. */
    public void play(IMessage message, String voicePath) {
        // The message and its local id must be non-null. The map rejects a null key, and the
        // callbacks below dereference the message.
        messages.put(message.getMsgLocalId(), message);
        VoicePlayTracker tracker = VoicePlayTracker.getInstance();
        tracker.voiceMessage = message;
        tracker.setPlayTime(System.currentTimeMillis());
        MediaPlayManager.init();
        MediaPlayManager.play(voicePath, new MediaPlayManager.PlayListener() {
            @Override
            public void onStart() {
                // The callback is fetched on each event rather than captured once, so a row that
                // rebinds during playback still receives the events.
                VoicePlayCallBack callBack = message.getProgressCallBack();
                if (callBack != null) {
                    callBack.onPlayStart();
                }
            }

            @Override
            public void onProgress(float progress) {
                VoicePlayCallBack callBack = message.getProgressCallBack();
                if (callBack != null) {
                    callBack.onProgress(progress);
                }
            }

            @Override
            public void onCompleted() {
                VoicePlayCallBack callBack = message.getProgressCallBack();
                if (callBack != null) {
                    callBack.onPlayStop();
                }
                // The finished row hears onPlayStop before the tracker is asked to play the next
                // clip of this channel.
                tracker.playNext(message.getChannelId());
            }
        });
    }

    /** Stops the clip that is playing (if any) and tells its message. */
    public void stopPlay() {
        // The playing message is taken before the tracker is reset, so it can still be told of the
        // stop afterwards.
        IMessage playing = VoicePlayTracker.getInstance().getVoiceMessage();
        MediaPlayManager.stop();
        VoicePlayTracker.getInstance().reset();
        if (playing != null && playing.getProgressCallBack() != null) {
            playing.getProgressCallBack().onPlayStop();
        }
    }

    /** Sends voice playback to the loudspeaker ({@link #ROUTE_SPEAKER}) or the earpiece ({@link #ROUTE_EARPIECE}). */
    public void setAudioRoute(int route, Context context) {
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Without an AudioManager, the current route stays as it is.
        if (audioManager == null) {
            return;
        }
        // Any value other than ROUTE_EARPIECE, not just ROUTE_SPEAKER, selects normal mode with
        // the speakerphone on.
        if (route == ROUTE_EARPIECE) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        }
    }
}
