/*
 * Keeps one callback per request code in a process-wide map: startForResult notifies the callback,
 * stores it, then starts the activity, and onActivityResult later removes it and fans the result
 * out to its methods. Removal on delivery or on a failed launch means each callback is reached at
 * most once.
 */
package activityresult;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import app.debug.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts an activity for a result and hands the result to a callback instead of the caller's
 * onActivityResult. The callback is kept under its request code until the result arrives:
 * BaseActivity.onActivityResult passes every result to {@link #onActivityResult}.
 */
public final class ActivityResultHelper {
    private static final String TAG = "ActivityResultHelper";
    /**
     * Shared by all activities and guarded by synchronizing on the map itself; a second
     * registration under the same request code replaces the first, which then never receives a
     * result.
     */
    private static final Map<Integer, ActivityResultCallback> CALLBACKS = new HashMap<>();

    /** A result handler for lambdas: (resultCode, data). */
    public interface ResultListener {
        void onResult(int resultCode, Intent data);
    }

    private ActivityResultHelper() {
    }

    /** Keeps callback for requestCode without starting anything (the caller starts the intent). */
    public static void register(Activity activity, int requestCode, Intent intent, ActivityResultCallback callback) {
        synchronized (CALLBACKS) {
            CALLBACKS.put(requestCode, callback);
        }
    }

    public static void startForResult(Activity activity, int requestCode, Intent intent, ActivityResultCallback callback) {
        // With a null callback the activity is still started, but nothing is registered.
        if (callback != null) {
            callback.onLaunch(intent);
            callback.onIntent(intent);
            register(activity, requestCode, intent, callback);
        }
        // Registration happens before the start so the result can find its callback.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "no activity for " + intent, e);
            // Dropping the entry here stops a later result that reuses this request code from
            // reaching this callback.
            synchronized (CALLBACKS) {
                CALLBACKS.remove(requestCode);
            }
            if (callback != null) {
                callback.onLaunchError(intent);
            }
        }
    }

    /**
     * The wrapper overrides only onResult, so the listener sees every result code, RESULT_CANCELED
     * included; listener must be non-null because it is called without a check.
     */
    public static void startForResult(Activity activity, int requestCode, Intent intent, final ResultListener listener) {
        startForResult(activity, requestCode, intent, new ActivityResultCallback() {
            @Override
            public void onResult(Integer resultCode, Intent data) {
                listener.onResult(resultCode, data);
            }
        });
    }

    public static void startActivityForResult(Activity activity, int requestCode, Intent intent, ActivityResultCallback callback) {
        startForResult(activity, requestCode, intent, callback);
    }

    public static void launch(Activity activity, int requestCode, Intent intent, ActivityResultCallback callback) {
        startForResult(activity, requestCode, intent, callback);
    }

    /**
     * Delivers a result to the callback registered for requestCode (once). Returns false when
     * none was registered.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultCallback callback;
        synchronized (CALLBACKS) {
            // Removing rather than reading makes delivery one-shot: a second result for the same
            // code returns false.
            callback = CALLBACKS.remove(requestCode);
        }
        if (callback == null) {
            return false;
        }
        callback.onResult(resultCode, data);
        callback.onActivityResult(resultCode, data);
        // Example: RESULT_CANCELED (0) reaches onResult, onActivityResult, onResultError, onError
        // and the three cancel methods; RESULT_OK (-1) reaches only the first two; any other code
        // stops after onError.
        if (resultCode != Activity.RESULT_OK) {
            callback.onResultError(resultCode, data);
            callback.onError(resultCode, data);
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCanceled(data);
                callback.onCanceled(resultCode, data);
                callback.onCancel(data);
            }
        }
        return true;
    }
}
