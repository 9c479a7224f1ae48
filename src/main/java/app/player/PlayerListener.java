/*
 * Receives a player's state codes, duration and progress; AudioPlayer reports MediaPlayer
 * positions in milliseconds.
 */
package app.player;

public interface PlayerListener {
    void onStateChanged(int status);
    void onDurationChanged(int duration);
    void onProgressChanged(int progress);
}
