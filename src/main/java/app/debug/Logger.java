/*
 * Sends every call through write. write drops messages below minLevel, adds a Throwable's stack
 * trace to the text, and passes the result to Log.println under the given tag or DEFAULT_TAG. The
 * many short methods are aliases that fix the priority and tag. trace and the three-argument info
 * append frames from StackTraceUtils, and flush only empties System.out and System.err.
 */
package app.debug;

import android.util.Log;

/**
 * App-wide logger over android.util.Log. Calls with no tag use {@link #DEFAULT_TAG}; a Throwable
 * message is printed with its stack trace. StackTraceUtils skips this class's frames.
 */
public class Logger {
    public static final String DEFAULT_TAG = "Logger";
    /** Lowest level written (android.util.Log priority). */
    private static volatile int minLevel = Log.VERBOSE;

    public static void setMinLevel(int level) {
        minLevel = level;
    }

    private static void write(int priority, String tag, Object msg, Throwable tr) {
        // Filtered messages skip the formatting below, though callers such as trace have already
        // built their argument by then.
        if (priority < minLevel) {
            return;
        }
        String text;
        // A Throwable passed as msg with no separate tr takes the place of tr: its message, or
        // "null" if it has none, heads the text and its stack follows. When tr is given, a
        // Throwable msg is printed only through String.valueOf.
        if (msg instanceof Throwable && tr == null) {
            tr = (Throwable) msg;
            text = String.valueOf(((Throwable) msg).getMessage());
        } else {
            text = String.valueOf(msg);
        }
        if (tr != null) {
            // Example: error("Net", "load failed", e) writes "load failed", then a newline, then
            // e's stack trace.
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        // A null tag also falls back to DEFAULT_TAG.
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, text);
    }

    public static void verbose(String tag, Object msg) { write(Log.VERBOSE, tag, msg, null); }

    public static void debug(Object msg) { write(Log.DEBUG, DEFAULT_TAG, msg, null); }

    public static void debug(String tag, Object msg) { write(Log.DEBUG, tag, msg, null); }

    /**
     * The tag argument is not used as the log tag. It is joined to value with a space and logged
     * under DEFAULT_TAG; for example, ("count", 3) logs "count 3".
     */
    public static void debugWithValue(String tag, Object value) { write(Log.DEBUG, DEFAULT_TAG, tag + " " + value, null); }

    public static void d(Object msg) { debug(msg); }

    public static void log(Object msg) { debug(msg); }

    public static void log(String tag, Object msg) { debug(tag, msg); }

    public static void print(Object msg) { debug(msg); }

    /** Marks the end of a timed/traced block. */
    public static void logEnd(String tag, Object msg) { write(Log.DEBUG, tag, "<-- " + msg, null); }

    public static void info(Object msg) { write(Log.INFO, DEFAULT_TAG, msg, null); }

    public static void info(String tag, Object msg) { write(Log.INFO, tag, msg, null); }

    /** Info line followed by up to traceCount frames of the caller's stack. */
    public static void info(String tag, Object msg, int traceCount) {
        // The concatenation turns msg into a String here, so a Throwable msg is logged through its
        // toString, without its own stack trace.
        write(Log.INFO, tag, msg + "\n" + StackTraceUtils.traceFromCaller(traceCount), null);
    }

    public static void i(Object msg) { info(msg); }

    public static void warn(Object msg) { write(Log.WARN, DEFAULT_TAG, msg, null); }

    public static void warn(String tag, Object msg) { write(Log.WARN, tag, msg, null); }

    public static void error(Object msg) { write(Log.ERROR, DEFAULT_TAG, msg, null); }

    public static void error(String tag, Object msg) { write(Log.ERROR, tag, msg, null); }

    public static void error(String tag, Object msg, Throwable tr) { write(Log.ERROR, tag, msg, tr); }

    public static void e(Object msg) { error(msg); }

    /**
     * With empty text, the line starts with a newline and is followed directly by the stack trace.
     */
    public static void logThrowable(String tag, Throwable tr) { write(Log.ERROR, tag, "", tr); }

    /** Debug line with the caller's stack (up to 10 frames) appended. */
    public static void trace(Object msg) {
        // The frames come right under msg, on the next line.
        write(Log.DEBUG, DEFAULT_TAG, msg + "\n" + StackTraceUtils.traceFromCaller(10), null);
    }

    /** Pushes out anything the standard streams (where Robolectric and crash paths log) still hold. */
    public static void flush() {
        System.out.flush();
        System.err.flush();
    }
}
