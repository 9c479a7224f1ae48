/*
 * Keeps the last state reported for one item; setState and setBuffering both overwrite it in the
 * same way. A new instance starts at 0, the idle state, until a state is set.
 */
package app.player;

/**
 * Load state of a {@link PlaybackItem}, following the player's states: 0 idle, 1 preparing, 2 prepared,
 * 3 playing, 4 paused, 5 ended or released, -1 error.
 */
public class BufferState {
    private int state;

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /** Takes the state the player reported. */
    public void setBuffering(int state) {
        this.state = state;
    }

    /** Still preparing: the item cannot be started again yet. */
    public boolean isBusy() {
        return state == 1;
    }

    /** Loaded into the player (prepared, playing or paused). */
    public boolean isReady() {
        // Error (-1), idle (0), preparing (1) and ended (5) all give false here.
        return state == 2 || state == 3 || state == 4;
    }
}
