/*
 * Keeps two anchors: a server time and the elapsed-realtime reading taken when it was recorded.
 * now() adds the elapsed time since then to the server time, and falls back to the device clock
 * until syncServerTime has been called. Every other getter delegates to now().
 */
package com.valsalio.framework.utils;

import android.os.SystemClock;

import app.debug.Logger;

/**
 * The app's clock. Until a server time is known it is the device clock; after
 * {@link #syncServerTime(long)} it is the server's time, advanced by the monotonic elapsed clock,
 * so a user changing the device date/time does not move it.
 */
public final class DateTimeHelper {
    private static final String TAG = "DateTimeHelper";
    /**
     * -1 marks "not synced"; isSynced and now both test for a negative value.
     */
    private static volatile long serverAnchor = -1;
    private static volatile long elapsedAnchor;

    private DateTimeHelper() {
    }

    /** Records the server's current time (ms since epoch). */
    public static void syncServerTime(long serverMillis) {
        // elapsedAnchor is written before the volatile serverAnchor, so a reader that sees the new
        // serverAnchor also sees this elapsedAnchor.
        elapsedAnchor = SystemClock.elapsedRealtime();
        serverAnchor = serverMillis;
    }

    public static boolean isSynced() {
        return serverAnchor >= 0;
    }

    public static long now() {
        // Read once, so the check and the sum use the same value.
        long anchor = serverAnchor;
        if (anchor < 0) {
            return System.currentTimeMillis();
        }
        // Example: synced to server time 1,000,000 at elapsed 5,000; at elapsed 8,000 this returns
        // 1,003,000.
        return anchor + (SystemClock.elapsedRealtime() - elapsedAnchor);
    }

    public static long currentTimeMillis() {
        return now();
    }

    public static long getCurrentTime() {
        return now();
    }

    public static long getServerTime() {
        return now();
    }

    public static long getNetTimeSeconds() {
        return now() / 1000L;
    }

    /** Device clock minus app clock, in ms (0 before a server sync). */
    public static long getDeviceOffset() {
        // Example: if the device clock runs 2,000 ms ahead of the synced time, this returns 2000.
        return System.currentTimeMillis() - now();
    }

    /** Called when the device date/time/zone changes: logs how far the device clock now is from the app clock. */
    public static void onDateTimeChanged() {
        Logger.info(TAG, "device time changed, offset to app clock " + getDeviceOffset() + "ms");
    }
}
