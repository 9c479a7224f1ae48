/*
 * Listener interface through which the shared player reports three kinds of event as plain ints,
 * one method each.
 */
package player;

/**
 * Events of the shared audio player: its state code, the clip length and the play position
 * (milliseconds).
 */
public interface AudioPlayerListener {

    void onStateChanged(int state);

    void onDurationChanged(int duration);

    void onProgressChanged(int progress);
}
