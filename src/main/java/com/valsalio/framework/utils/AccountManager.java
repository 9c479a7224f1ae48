/*
 * One shared instance wraps a private SharedPreferences file. getInstance builds it from the
 * Application context and rebuilds it when the stored context belongs to a former BaseApplication,
 * while from serves code that runs before that context exists. Named accessors cover the token,
 * user id, last account and push time, and the generic get and put methods keep other per-account
 * values in the same file. Every write uses apply, so a new value can be read at once while the
 * disk write finishes later. Both clear methods keep the last account, so it survives a logout.
 */
package com.valsalio.framework.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in account's stored state: its token and user id, the last account that logged in, and the
 * per-account preferences the app keeps (user info, settings, share URL...). Kept in the private
 * preferences file {@value #FILE_NAME}.
 */
public final class AccountManager {

    public static final String FILE_NAME = "account";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_LAST_ACCOUNT = "lastAccount";
    private static final String KEY_PUSH_INIT_TIME = "pushInitTime";

    /**
     * volatile lets the double-checked locking in getInstance and from publish only a fully built
     * instance.
     */
    private static volatile AccountManager instance;

    /**
     * The application context, which stale compares with the running app to decide whether this
     * instance must be rebuilt.
     */
    private final Context owner;
    private final SharedPreferences preferences;

    private AccountManager(Context context) {
        // Holding the application context instead of an activity lets the singleton outlive any
        // screen.
        owner = context.getApplicationContext();
        preferences = owner.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static AccountManager getInstance() {
        Context app = AppContext.get();
        // Checked again inside the lock, so two threads that both saw a missing or stale instance
        // build only one.
        if (instance == null || stale(instance, app)) {
            synchronized (AccountManager.class) {
                if (instance == null || stale(instance, app)) {
                    instance = new AccountManager(app);
                }
            }
        }
        return instance;
    }

    /** Made for an app that is no longer the running one (a new process, or a new test). */
    private static boolean stale(AccountManager manager, Context app) {
        Application running = com.valsalio.framework.base.BaseApplication.getInstance();
        // True only when all of these hold: a context exists, a BaseApplication is running, this
        // instance was built on a BaseApplication, and that one is not the running app. An
        // instance whose owner is not a BaseApplication is never stale.
        return app != null && running != null && manager.owner instanceof com.valsalio.framework.base.BaseApplication
                && manager.owner != running;
    }

    /** The same store, read through the given context (before the app context is set up). */
    public static AccountManager from(Context context) {
        // Unlike getInstance, an existing instance is returned as it is, whatever context is
        // passed; the context is used only for the first build.
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager(context);
                }
            }
        }
        return instance;
    }

    public String getToken() {
        // Null when no token is stored, for example after clearSession or clearAll.
        return preferences.getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }

    public String getUserId() {
        return preferences.getString(KEY_USER_ID, null);
    }

    /** A non-empty id is also kept as the last account that logged in. */
    public void setUserId(String userId) {
        // The id is written even when it is null or empty (a null id removes the key); only the
        // last-account copy is skipped then, so the previous last account stays.
        SharedPreferences.Editor editor = preferences.edit().putString(KEY_USER_ID, userId);
        if (userId != null && !userId.isEmpty()) {
            editor.putString(KEY_LAST_ACCOUNT, userId);
        }
        editor.apply();
    }

    public String getLastAccount() {
        return preferences.getString(KEY_LAST_ACCOUNT, null);
    }

    public long getPushInitTime() {
        // 0 when the time has never been stored.
        return preferences.getLong(KEY_PUSH_INIT_TIME, 0L);
    }

    public void setPushInitTime(long time) {
        preferences.edit().putLong(KEY_PUSH_INIT_TIME, time).apply();
    }

    /** Ends the session: token, user id and stored user info are removed; the last account stays. */
    public void clearSession() {
        // One editor applies all three removals together; other keys, such as settings stored
        // through the generic methods, stay in the file.
        preferences.edit().remove(KEY_TOKEN).remove(KEY_USER_ID).remove("userInfo").apply();
    }

    /** Everything of the store except the last account. */
    public void clearAll() {
        // Read before clearing, because clear on the editor drops it. Putting it back on the same
        // editor works, because clear is carried out before the puts when the edit is applied.
        String lastAccount = getLastAccount();
        SharedPreferences.Editor editor = preferences.edit().clear();
        if (lastAccount != null) {
            editor.putString(KEY_LAST_ACCOUNT, lastAccount);
        }
        editor.apply();
    }

    public String getString(String key) {
        // The generic getters return the given default (null here) for a missing key; reading a
        // key that was stored with another type throws ClassCastException.
        return preferences.getString(key, null);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
