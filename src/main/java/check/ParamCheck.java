/*
 * Guard helpers where true means stop, so callers write if (ParamCheck.isNull(x, "...")) return.
 * Every failed check writes a warning under the ParamCheck tag, and nothing is thrown.
 */
package check;

import android.util.Log;

/**
 * Argument checks of the call and socket layers: each returns true when the call must not go on, and
 * logs the given message.
 */
public final class ParamCheck {
    private static final String TAG = "ParamCheck";

    private ParamCheck() {
    }

    /** True (and logged) when the value is null or an empty string. */
    public static boolean isMissing(Object value, String message) {
        // Only null and zero-length text count as missing, so a string of spaces passes, and so
        // does any non-null object that isn't a CharSequence.
        boolean missing = value == null || (value instanceof CharSequence && ((CharSequence) value).length() == 0);
        if (missing) {
            Log.w(TAG, message);
        }
        return missing;
    }

    /** True (and logged) when the value is null. */
    public static boolean isNull(Object value, String message) {
        if (value == null) {
            Log.w(TAG, message);
            return true;
        }
        return false;
    }

    /**
     * Gives the same result and the same log as isNull, under a name that reads as a rejection.
     */
    public static boolean rejectNull(Object value, String message) {
        return isNull(value, message);
    }

    /** True (and logged) when the condition holds. */
    public static boolean rejectIf(boolean condition, String message) {
        if (condition) {
            Log.w(TAG, message);
        }
        return condition;
    }

    /** A call session can be used when there is one. */
    public static boolean isValidSession(Object session) {
        // The sense is inverted against the other checks: here true means usable, and a null
        // session logs a fixed message.
        return !isNull(session, "call session is null");
    }
}
