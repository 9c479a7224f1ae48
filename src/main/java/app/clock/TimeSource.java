/*
 * Puts the reading of the current time behind one method that each implementation supplies.
 */
package app.clock;

/**
 * Where the current time comes from (the device clock, or a fixed time in tests).
 */
public interface TimeSource {
    long currentTime();
}
