package com.valsalio.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in account's stored state (user id, token, push init time) and a key/value store for
 * account data, in the SharedPreferences file {@value #FILE_NAME}. setUserId with a non-empty id
 * also records it as the last account, which survives sign-out.
 */
public final class AccountManager {
    public static final String FILE_NAME = "account";
    private static final String KEY_USER_ID = "account_user_id";
    private static final String KEY_TOKEN = "account_token";
    private static final String KEY_LAST_ACCOUNT = "account_last";
    private static final String KEY_PUSH_INIT_TIME = "account_push_init_time";

    private static volatile AccountManager sInstance;
    private final SharedPreferences sp;

    private AccountManager(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static AccountManager getInstance() {
        return from(null);
    }

    public static AccountManager from(Context context) {
        if (sInstance == null) {
            synchronized (AccountManager.class) {
                if (sInstance == null) {
                    sInstance = new AccountManager(context != null ? context : AppContext.getApp());
                }
            }
        }
        return sInstance;
    }

    public String getUserId() {
        return sp.getString(KEY_USER_ID, null);
    }

    public void setUserId(String userId) {
        SharedPreferences.Editor editor = sp.edit().putString(KEY_USER_ID, userId);
        if (userId != null && !userId.isEmpty()) {
            editor.putString(KEY_LAST_ACCOUNT, userId);
        }
        editor.apply();
    }

    public String getLastAccount() {
        return sp.getString(KEY_LAST_ACCOUNT, null);
    }

    public String getToken() {
        return sp.getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        sp.edit().putString(KEY_TOKEN, token).apply();
    }

    public long getPushInitTime() {
        return sp.getLong(KEY_PUSH_INIT_TIME, 0L);
    }

    public void setPushInitTime(long time) {
        sp.edit().putLong(KEY_PUSH_INIT_TIME, time).apply();
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
