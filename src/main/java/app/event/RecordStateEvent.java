/*
 * Holds one final flag set at construction; subscribers read recording directly.
 */
package app.event;

/** Posted when voice recording starts (true) or stops (false). */
public class RecordStateEvent {
    public final boolean recording;

    public RecordStateEvent(boolean recording) {
        this.recording = recording;
    }
}
