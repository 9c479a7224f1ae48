/*
 * Playback contract implemented by AudioPlayer: load a source, then play, pause, seek, reset or
 * release.
 */
package app.player;

public interface Player {

    boolean isPlaying();

    void load(String source);

    void seekTo(int progress);

    void play();

    void pause();

    void release();

    void reset();

}
