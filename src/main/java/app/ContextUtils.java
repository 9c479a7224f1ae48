/*
 * Holds the application context for the whole process, plus a main-thread Handler and one
 * background HandlerThread with its Handler. initialize creates each handler only once, so later
 * calls only replace the stored context. Main-thread posting creates its handler on demand, but
 * async posting depends on the handler that initialize builds.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class ContextUtils {
    public static final String TAG = "ContextUtils";
    public static Context appContext;
    public static HandlerThread asyncThread;
    public static Handler asyncHandler;
    public static Handler mainHandler;

    public static Context getAppContext() {
        return appContext;
    }

    // Throws on null before any state changes. The background thread is started before its looper
    // is read because getLooper needs a started thread and waits until its looper exists.
    public static void initialize(Context applicationContext) {
        if (applicationContext == null) {
            throw new IllegalArgumentException("Application context cannot be null for ContextUtils.initialize.");
        } else {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }

            if (asyncThread == null) {
                asyncThread = new HandlerThread("BlackCubeCallKitAsync");
                asyncThread.start();
                asyncHandler = new Handler(asyncThread.getLooper());
            }

            appContext = applicationContext;
        }
    }

    public static void post(Runnable runnable) {
        postOn(runnable, false);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(runnable, delay);
    }

    // With async true the runnable goes to the background thread, which exists only after
    // initialize. Otherwise it runs on the main thread.
    public static void postOn(Runnable runnable, boolean async) {
        if (async) {
            asyncHandler.post(runnable);
        } else {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(runnable);
        }
    }
}
