package media;

import com.valsalio.global.manager.AudioPlayManager;

/**
 * Access to the app's shared audio player (voice and audio messages, {@link AudioPlayManager}) for the
 * call screens: whether it is playing, and stopping it when a call takes the audio.
 */
public final class MediaPlayerHolder {

    private MediaPlayerHolder() {
    }

    public static PlayingState getPlayingState() {
        // Captures isPlaying once; the returned state does not follow later changes.
        return new PlayingState(AudioPlayManager.getInstance().player.isPlaying());
    }

    /** Stops and releases whatever the shared player is playing. */
    public static void stop() {
        AudioPlayManager manager = AudioPlayManager.getInstance();
        // releasePlayer is called only when the inner player object exists, so stop does nothing
        // if no player was created.
        if (manager.player.player != null) {
            manager.releasePlayer();
        }
    }
}
