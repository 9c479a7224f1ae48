package com.valsalio.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value caches kept apart from the settings: one for the signed-in user (cleared at
 * sign-out) and one for the whole app.
 */
public final class CacheDataBase {
    public enum ClearType {
        /** Only the signed-in user's cache. */
        ClearTypeUser,
        /** The user's and the app's caches. */
        ClearTypeAll
    }

    private static final String USER_FILE = "cache_user";
    private static final String APP_FILE = "cache_app";

    private CacheDataBase() {
    }

    private static SharedPreferences prefs(boolean user) {
        return AppContext.getContext().getSharedPreferences(user ? USER_FILE : APP_FILE, Context.MODE_PRIVATE);
    }

    public static void put(boolean user, String key, String value) {
        prefs(user).edit().putString(key, value).apply();
    }

    public static String get(boolean user, String key) {
        return prefs(user).getString(key, null);
    }

    public static void clear(ClearType type) {
        prefs(true).edit().clear().apply();
        if (type == ClearType.ClearTypeAll) {
            prefs(false).edit().clear().apply();
        }
    }
}
