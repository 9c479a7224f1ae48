/*
 * Wipes stored account state in one call: clear chooses between the account manager's session-only
 * clear and its full clear, then always drops the message progress entry from shared preferences.
 * Callers only pick the ClearType.
 */
package com.valsalio.framework.utils;

/**
 * Clears the app's stored account data: at logout the session part (token, user id, user info and the
 * message transfer progress), or everything kept for accounts.
 */
public final class CacheDataBase {

    /** The message transfer progress map kept in {@link SpUtils}. */
    public static final String KEY_MESSAGE_PROGRESS = "message_progress";

    public enum ClearType {
        /** The logged-in user's session. */
        ClearTypeUser,
        /** All account data but the last account name. */
        ClearTypeAll
    }

    private CacheDataBase() {
    }

    public static void clear(ClearType type) {
        if (type == ClearType.ClearTypeAll) {
            AccountManager.getInstance().clearAll();
        } else {
            AccountManager.getInstance().clearSession();
        }
        // This runs for both types, so the progress map never outlives a logout. apply writes the
        // change asynchronously.
        SpUtils.getInstance().getPreferences().edit().remove(KEY_MESSAGE_PROGRESS).apply();
    }
}
