/*
 * Mutable wrapper around epoch milliseconds in which zero means unset.
 */
package timevalue;

/**
 * A point in time for the date pickers, in epoch milliseconds (0 = not set).
 */
public class TimeValue {
    public long millis;

    public TimeValue(long millis) {
        this.millis = millis;
    }

    public long getMillis() {
        return millis;
    }

    public boolean isSet() {
        // So the exact epoch-zero instant also counts as unset.
        return millis != 0L;
    }
}
