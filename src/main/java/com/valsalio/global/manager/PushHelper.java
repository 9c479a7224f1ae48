/*
 * Sets up the push SDK and decides when it should be set up again. init registers the service and
 * intent-service classes with PushManager, turns push on if it is off, and records the time plus a
 * process-wide flag, both of which shouldReinitPush reads. The privacy-policy call is looked up by
 * reflection, so a PushManager lacking setPrivacyPolicyStrategy(Context, boolean) only prints a
 * stack trace.
 */
package com.valsalio.global.manager;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.valsalio.framework.utils.AccountManager;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.push.GTCustomPushService;
import com.valsalio.global.push.GetuiIntentService;

import java.lang.reflect.Method;

public class PushHelper {

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    /**
     * Static, so it starts false in every new process until init runs.
     */
    public static boolean pushInitialized = false;

    public static void init(Context context) {
        Context appContext = context.getApplicationContext();

        PushManager pushManager = PushManager.getInstance();
        pushManager.initialize(appContext, GTCustomPushService.class);
        pushManager.registerPushIntentService(appContext, GetuiIntentService.class);

        if (!pushManager.isPushTurnedOn(AppContext.getInstance())) {
            pushManager.turnOnPush(AppContext.getInstance());
        }

        AccountManager.getInstance().setPushInitTime(System.currentTimeMillis());
        pushInitialized = true;
    }

    /**
     * Reports whether the method that applyPrivacyPolicy calls exists, without invoking it.
     */
    public static boolean isPrivacyStrategySupported() {
        try {
            PushManager.getInstance().getClass().getMethod("setPrivacyPolicyStrategy", Context.class, boolean.class);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean shouldReinitPush() {
        // Re-initialize when the last init is more than a day old or push was not set up in this process.
        long lastReinitMs = AccountManager.getInstance().getPushInitTime();
        // Example: a last init 25 hours ago gives 90,000,000 ms > 86,400,000, so true; 2 hours ago
        // in a process that already ran init gives false.
        return System.currentTimeMillis() - lastReinitMs > ONE_DAY_MILLIS || !pushInitialized;
    }

    /**
     * Any failure, including a missing method, is printed and swallowed.
     */
    public static void applyPrivacyPolicy(Context context, boolean privacyPolicy) {
        PushManager pushManager = PushManager.getInstance();
        try {
            Method method = pushManager.getClass().getMethod("setPrivacyPolicyStrategy", Context.class, boolean.class);
            method.invoke(pushManager, context, privacyPolicy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
