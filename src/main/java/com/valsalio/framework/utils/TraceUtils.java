/*
 * Keeps a map from each mark name to its start time and minimum duration. begin or start puts a
 * mark, and either end removes it, so a second end for the same name finds nothing. Times come
 * from elapsedRealtime, which keeps counting through sleep and is not moved by changes to the wall
 * clock.
 */
package com.valsalio.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.debug.Logger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Named timing marks. begin/end log how long a step took; start(name, minMillis) with
 * end(name, action) runs the action on the main thread no earlier than minMillis after start
 * (used to let an animation play its full length before the result shows).
 */
public class TraceUtils {
    private static final String TAG = "TraceUtils";
    /**
     * Each value is {start time in ms, minimum duration in ms}. Starting a name again overwrites
     * its earlier mark.
     */
    private static final ConcurrentHashMap<String, long[]> MARKS = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void begin(String name) {
        start(name, 0);
    }

    public static void start(String name, long minMillis) {
        MARKS.put(name, new long[]{SystemClock.elapsedRealtime(), Math.max(0, minMillis)});
    }

    /** Logs and returns the milliseconds since begin/start of name, or -1 if it was never started. */
    public static long end(String name) {
        long[] mark = MARKS.remove(name);
        if (mark == null) {
            return -1;
        }
        long cost = SystemClock.elapsedRealtime() - mark[0];
        Logger.debug(TAG, name + " cost " + cost + "ms");
        return cost;
    }

    public static void end(String name, Runnable action) {
        long[] mark = MARKS.remove(name);
        long delay = 0;
        if (mark != null) {
            long cost = SystemClock.elapsedRealtime() - mark[0];
            Logger.debug(TAG, name + " cost " + cost + "ms");
            // Remaining wait: with minMillis 1500 and a measured cost of 400, the action is
            // delayed by 1100 ms. Once the minimum has already passed, the delay is 0.
            delay = Math.max(0, mark[1] - cost);
        }
        if (action != null) {
            // With no mark the delay stays 0, so the action still runs, just without waiting.
            MAIN.postDelayed(action, delay);
        }
    }
}
