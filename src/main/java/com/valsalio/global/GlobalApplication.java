/*
 * Runs the app-wide setup once per process in onCreate. The application is handed to AppContext
 * first, so code such as AppConfig's preferences can reach it. Then come crash handling, push, the
 * event and network listeners, and file storage. A lifecycle callback keeps two counters:
 * activityCount goes up on create and down on destroy, and startedCount goes up on start and down
 * on stop, so startedCount 0 means no activity is visible.
 */
package com.valsalio.global;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.core.Amplify;
import com.valsalio.framework.base.BaseApplication;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.utils.ResourceHelper;
import app.debug.Logger;
import com.valsalio.global.manager.PushHelper;
import com.valsalio.global.utils.ResourceHelper;
import com.valsalio.global.manager.s3.MyAWSS3StoragePlugin;

import app.crash.CrashHandler;
import event.AppEventHandler;

/**
 * The app's Application class: counts the started and the living activities (0 started = the app
 * is in the background) and starts at launch what the app needs.
 */
public class GlobalApplication extends BaseApplication {

    /**
     * Balanced by onActivityStopped. It only changes from lifecycle callbacks, which arrive on the
     * main thread.
     */
    private int startedCount;
    private int activityCount;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.setApplication(this);
        ResourceHelper.init(this);
        // The crash handler ends the process after writing the log; under the Robolectric host the
        // process is the test run itself, so there the host's own reporting stays.
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            CrashHandler.getInstance().init(this);
        }
        PushHelper.init(this);
        AppEventHandler.register();
        AppEventHandler.registerNetworkListener();
        initStorage();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityCount++;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityCount--;
            }
        });
    }

    /** Files go through Amplify's storage category with the app's plugin (res/raw/amplifyconfiguration.json). */
    private void initStorage() {
        try {
            // The plugin must be added before configure; Amplify rejects plugins added after
            // configuration.
            Amplify.addPlugin(new MyAWSS3StoragePlugin());
            // Any failure here is only logged, so start-up goes on without file storage instead of
            // crashing the app.
            Amplify.configure(getApplicationContext());
        } catch (AmplifyException | IllegalStateException e) {
            // Amplify is configured once a process.
            Logger.error("GlobalApplication", "storage", e);
        }
    }

    public int getStartedCount() {
        return startedCount;
    }

    public int getActivityCount() {
        return activityCount;
    }
}
