/*
 * Lazy singleton around the system AudioManager: requestFocus asks for transient focus and records
 * whether it was granted, and abandonFocus releases focus only when that record says it is held.
 * Focus goes through a reusable AudioFocusRequest on API 26+ and through the older listener call
 * below it. Both methods are synchronized on the instance, so a request and a release cannot
 * interleave.
 */
package app.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

/**
 * Holds audio focus while a voice message or audio file plays, so other apps pause or duck, and gives it
 * back when playback stops.
 */
public final class AudioFocusHelper {
    private static volatile AudioFocusHelper instance;

    private final AudioManager audioManager;
    /**
     * Ignores every focus change; the same listener object is passed to the legacy request and
     * abandon calls so the two match.
     */
    private final AudioManager.OnAudioFocusChangeListener listener = focusChange -> { };
    private AudioFocusRequest request;
    private boolean focused;

    private AudioFocusHelper(Context context) {
        // Holds the application context's service so the singleton keeps no activity alive; a
        // context passed to later getInstance calls is ignored.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioFocusHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioFocusHelper.class) {
                if (instance == null) {
                    instance = new AudioFocusHelper(context);
                }
            }
        }
        return instance;
    }

    public synchronized boolean requestFocus() {
        if (audioManager == null) {
            return false;
        }
        int result;
        if (Build.VERSION.SDK_INT >= 26) {
            // Built once and reused, because abandonAudioFocusRequest must receive the same
            // request object.
            if (request == null) {
                request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                .build())
                        .setOnAudioFocusChangeListener(listener)
                        .build();
            }
            result = audioManager.requestAudioFocus(request);
        } else {
            result = audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        // A refused request clears focused, so a later abandonFocus does nothing.
        focused = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        return focused;
    }

    public synchronized void abandonFocus() {
        if (audioManager == null || !focused) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26 && request != null) {
            audioManager.abandonAudioFocusRequest(request);
        } else {
            audioManager.abandonAudioFocus(listener);
        }
        focused = false;
    }
}
