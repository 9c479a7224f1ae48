/*
 * Runnable with a three-state lifecycle so that resuming runs the work at most once: from idle it
 * runs, from done it replays finish and so the end action, and while running it does nothing.
 * Subclasses supply run and must call finish to reach the done state; reset returns the task to
 * idle.
 */
package app.ptr;

public abstract class ResumableTask implements Runnable {
    public static final byte STATE_IDLE = 0;
    public static final byte STATE_RUNNING = 1;
    public static final byte STATE_DONE = 2;
    public byte state = STATE_IDLE;
    public Runnable endAction;

    public void reset() {
        state = STATE_IDLE;
    }

    /**
     * The end action runs before the state becomes done.
     */
    public void finish() {
        if (endAction != null) {
            endAction.run();
        }
        state = STATE_DONE;
    }

    public void setEndAction(Runnable action) {
        endAction = action;
    }

    public void resume() {
        resumeWithAction(null);
    }

    /**
     * A non-null action replaces the stored end action; null keeps the old one.
     */
    public void resumeWithAction(Runnable resumeAction) {
        if (resumeAction != null) {
            endAction = resumeAction;
        }
        switch(state) {
            case STATE_IDLE:
                // The state is set to running before run, so a nested resume from inside run is
                // ignored.
                this.state = STATE_RUNNING;
                this.run();
                break;
            case STATE_DONE:
                this.finish();
                break;
            case STATE_RUNNING:
                break;
        }
    }
}
