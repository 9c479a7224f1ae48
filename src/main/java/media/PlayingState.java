package media;

/**
 * Whether the app's audio player was playing when asked.
 */
public final class PlayingState {
    private final boolean playing;

    public PlayingState(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }
}
