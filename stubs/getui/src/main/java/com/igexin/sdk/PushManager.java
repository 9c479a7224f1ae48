/*
 * STAND-IN for com.igexin.sdk.PushManager of the Getui push SDK (not served): the app-side switchboard of push.
 * It keeps what the app sets (the service classes, push on/off, the privacy choice) and hands out a client id
 * made on this device once push is initialised; no push message is ever delivered through it.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final String PREFS = "getui_push_standin";
    private static final PushManager INSTANCE = new PushManager();

    private Class<?> pushServiceClass;
    private Class<?> intentServiceClass;
    private boolean privacyPolicy = true;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Starts push for the app: a client id is made once and push is on. */
    public synchronized void initialize(Context context, Class<?> userServiceClass) {
        pushServiceClass = userServiceClass;
        SharedPreferences p = prefs(context);
        SharedPreferences.Editor editor = p.edit();
        // The client id is a random UUID made on this device with its dashes removed, whereas the
        // SDK gets its client id from the push service.
        if (p.getString("cid", null) == null) {
            editor.putString("cid", UUID.randomUUID().toString().replace("-", ""));
        }
        editor.putBoolean("on", true).apply();
    }

    public void registerPushIntentService(Context context, Class<?> userIntentServiceClass) {
        intentServiceClass = userIntentServiceClass;
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean("on", false);
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean("on", true).apply();
    }

    /**
     * Only the stored flag changes here, whereas the SDK also stops its push service.
     */
    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean("on", false).apply();
    }

    /** The client id, or null before push was initialised on this device. */
    public String getClientid(Context context) {
        return prefs(context).getString("cid", null);
    }

    public void setPrivacyPolicyStrategy(Context context, boolean agreed) {
        privacyPolicy = agreed;
    }

    public Class<?> getPushServiceClass() {
        return pushServiceClass;
    }

    public Class<?> getIntentServiceClass() {
        return intentServiceClass;
    }

    public boolean isPrivacyPolicyAgreed() {
        return privacyPolicy;
    }
}
