/*
 * Holds the process-wide Application and a single AppContext that wraps it. setApplication creates
 * that instance and replaces it whenever a different Application appears, and every static helper
 * reaches the app through getApp. The instance owns a stack of live activities kept in step by
 * lifecycle callbacks: creation pushes an activity on top, destruction removes it, and start and
 * stop adjust the counter that isForeground reads. The finish helpers walk copies of the stack and
 * remove each activity before finishing it. The class also caches the capture-protection flag from
 * its own preferences file and offers unit conversion, screen size, network type, package version
 * and build facts.
 */
package com.valsalio.framework.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;
import com.valsalio.framework.base.EventBus;

import app.event.SecureFlagEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Init: the Application calls {@code AppContext.setApplication(this)} first thing in onCreate.
 * <p>
 * The application context (this object is a ContextWrapper over the Application), screen and
 * device facts, and the stack of live activities: {@link #activityStack} holds them newest first
 * (poll() takes the top one); BaseActivity adds/removes itself, and activity lifecycle callbacks
 * do the same for every other activity and keep the started count for {@link #isForeground()}.
 */
public class AppContext extends ContextWrapper {
    private static final String PREFS = "app_context";
    private static final String KEY_SECURE_FLAG = "secure_flag";

    private static volatile Application sApp;
    private static volatile AppContext sInstance;

    /** Live activities, top (newest) first. activities and activityList are the same list. */
    public final LinkedList<Activity> activityStack = new LinkedList<>();
    public final List<Activity> activities = activityStack;
    public final List<Activity> activityList = activityStack;

    /**
     * Number of activities between onStart and onStop; only the callbacks change it, and it never
     * goes below zero.
     */
    private int startedCount;
    /**
     * Cached copy of the stored flag; null until the first read, so the preferences file is read
     * once per instance.
     */
    private Integer secureFlag;

    private AppContext(Application app) {
        super(app);
    }

    public static void setApplication(Application app) {
        // Returns early for null or the same Application, so callbacks are registered once per
        // Application. A different Application gets a fresh AppContext whose stack and count start
        // empty.
        if (app == null || sApp == app) {
            return;
        }
        sApp = app;
        // Hands the Application to the utilcode library, so its helpers, and the Utils.getApp
        // fallback in getApp, can see it.
        Utils.init(app);
        AppContext instance = new AppContext(app);
        sInstance = instance;
        // Only activities created after this call are pushed by onActivityCreated; activities
        // created earlier are listed only if something calls addActivity for them.
        app.registerActivityLifecycleCallbacks(instance.callbacks);
    }

    /**
     * Resolves the Application in this order: the running BaseApplication if it differs from the
     * stored one, then the stored one, then the one utilcode reports. Each newly found Application
     * goes through setApplication.
     */
    public static Application getApp() {
        // The framework Application registers itself when it starts; prefer it, so a new
        // Application instance (a new process, or a new test) replaces a stale one.
        Application running = com.valsalio.framework.base.BaseApplication.getInstance();
        if (running != null && running != sApp) {
            setApplication(running);
        }
        Application app = sApp;
        if (app == null) {
            app = Utils.getApp();
            setApplication(app);
        }
        return app;
    }

    public static AppContext getInstance() {
        // Called for its side effect: it creates sInstance on first use, or replaces it when a new
        // Application has appeared.
        getApp();
        return sInstance;
    }

    public static AppContext getActivityManager() {
        return getInstance();
    }

    public static AppContext getActivityStack() {
        return getInstance();
    }

    public static Context getContext() {
        return getApp();
    }

    public static Context get() {
        return getApp();
    }

    public static Context j() {
        return getApp();
    }

    // ---------------------------------------------------------------- activity stack

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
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
            // The guard keeps the count at zero when a stop arrives whose start was never counted,
            // such as for an activity that started before the callbacks were registered.
            if (startedCount > 0) {
                startedCount--;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            removeActivity(activity);
        }
    };

    /** Puts activity on top of the stack (once). */
    public void addActivity(Activity activity) {
        // The contains check turns a second add of the same activity into a no-op, so an activity
        // added both by itself and by the callback is listed once.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.addFirst(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Walks from newest to oldest and skips activities that are already finishing, so right after
     * finish() the activity below is returned. Returns null when the stack is empty or every
     * activity is finishing.
     */
    public Activity getTopActivity() {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    private static boolean matches(Activity activity, String simpleName) {
        // Compares simple names only, so same-named classes in different packages all match.
        return activity.getClass().getSimpleName().equals(simpleName);
    }

    private void finishAndRemove(Activity activity) {
        // Removing first drops the activity from the stack before onActivityDestroyed runs.
        // Activities that are already finishing are not finished again, and the later remove from
        // the destroy callback is then a no-op.
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every live activity whose class has this simple name. */
    public void finishActivity(String simpleName) {
        // Iterates a copy, because finishAndRemove removes from activityStack, and changing the
        // list during its own iteration would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (matches(activity, simpleName)) {
                finishAndRemove(activity);
            }
        }
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Exact class equality, so subclasses of cls are not finished.
            if (activity.getClass() == cls) {
                finishAndRemove(activity);
            }
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            finishAndRemove(activity);
        }
    }

    public void finishActivityByName(String simpleName) {
        finishActivity(simpleName);
    }

    public void closeActivity(String simpleName) {
        finishActivity(simpleName);
    }

    public void finishAll() {
        // Leaves the stack empty; activities created afterwards are tracked again as usual.
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishAndRemove(activity);
        }
    }

    /**
     * Finishes the activities above the newest one named simpleName, which stays open. If no such
     * activity is open, nothing is finished and false is returned.
     */
    public boolean backToActivity(String simpleName) {
        // Example: with the stack [C, B, A], where C is newest, backToActivity("B") finds index 1
        // and finishes only C. When two activities share the name, the newer one is kept and the
        // older one is not touched.
        int index = indexOf(simpleName);
        if (index < 0) {
            return false;
        }
        // subList is a view of activityStack, so it is copied before the removals change the list
        // under it.
        for (Activity activity : new ArrayList<>(activityStack.subList(0, index))) {
            finishAndRemove(activity);
        }
        return true;
    }

    public boolean returnToActivity(String simpleName) {
        return backToActivity(simpleName);
    }

    /** Finishes the newest activity named simpleName and every activity above it. */
    public void finishActivityAndAbove(String simpleName) {
        int index = indexOf(simpleName);
        if (index < 0) {
            return;
        }
        // index + 1 includes the match itself: with [C, B, A] and "B", C and B are finished and A
        // stays.
        for (Activity activity : new ArrayList<>(activityStack.subList(0, index + 1))) {
            finishAndRemove(activity);
        }
    }

    /**
     * Position counted from the top, so the first match is the newest activity with that simple
     * name; -1 when there is none.
     */
    private int indexOf(String simpleName) {
        int i = 0;
        for (Iterator<Activity> it = activityStack.iterator(); it.hasNext(); i++) {
            if (matches(it.next(), simpleName)) {
                return i;
            }
        }
        return -1;
    }

    /** True while at least one activity of the app is started (visible). */
    public static boolean isForeground() {
        // getInstance may create a fresh instance whose count starts at 0, so a new instance
        // reports background until one of its activities starts.
        AppContext instance = getInstance();
        return instance != null && instance.startedCount > 0;
    }

    // ---------------------------------------------------------------- secure flag

    /** 1 when screens must be protected from capture (FLAG_SECURE), else 0. */
    public int getSecureFlag() {
        if (secureFlag == null) {
            // Defaults to 0 when the flag has never been stored.
            secureFlag = prefs().getInt(KEY_SECURE_FLAG, 0);
        }
        return secureFlag;
    }

    /** Stores the flag and posts a SecureFlagEvent so open screens apply it. */
    public void setSecureFlag(int flag) {
        secureFlag = flag;
        // The field is set before the background write, so getSecureFlag returns the new value at
        // once.
        prefs().edit().putInt(KEY_SECURE_FLAG, flag).apply();
        // The event is posted on every call, even when the value is unchanged.
        EventBus.getInstance().post(new SecureFlagEvent(flag));
    }

    private SharedPreferences prefs() {
        // A separate file from the account store, so AccountManager.clearAll does not reset the
        // flag.
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- screen

    private static DisplayMetrics metrics() {
        return getApp().getResources().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp2pxInt(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    /** sp to px, for text sizes. */
    public static int getTextSizePx(float sp) {
        // Unlike dpToPx, this conversion uses the scaled density, which follows the user's
        // font-size setting.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()) + 0.5f);
    }

    public static int getScreenWidth() {
        // Taken from the current display metrics, so the width and height swap when the
        // orientation changes.
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** Dims (alpha &lt; 1) or restores (1) the activity's window, behind a popup. */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        // Alpha below 1 also turns on FLAG_DIM_BEHIND, and 1 or more turns it off; setAttributes
        // is the call that applies the changed alpha to the window.
        if (alpha < 1f) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }

    // ---------------------------------------------------------------- network and device

    /** ConnectivityManager.TYPE_* of the active connection (TYPE_WIFI = 1), or -1 when offline. */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        // A null context falls back to the Application.
        Context c = context != null ? context : getApp();
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return -1;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // An active network that is not yet connected also counts as offline.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    private static PackageInfo packageInfo() {
        try {
            Application app = getApp();
            // Flags 0 fetch only the basic package fields, which include the version name and
            // code.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, both version getters return an empty string.
            return null;
        }
    }

    public static String getCurrentVersionName() {
        PackageInfo info = packageInfo();
        // Returns an empty string rather than null when the version name is missing.
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /** "versionName(versionCode)". */
    @SuppressWarnings("deprecation")
    public static String getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName + "(" + info.versionCode + ")";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getCpuAbi() {
        // The first entry is the most preferred ABI; the result is empty when the list is empty.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /**
     * Whether the app may start an activity from the background: always before Android 10, later
     * only with the overlay (draw over other apps) permission.
     */
    public static boolean hasBackgroundStartPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        return Settings.canDrawOverlays(getApp());
    }
}
