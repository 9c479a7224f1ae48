/*
 * Requests the overlay permission through a transparent activity and fans the answer out to every
 * waiting callback. request answers at once when the permission is already held; otherwise it
 * queues the callback and starts the activity only for the first one queued. onCreate opens the
 * system settings page, and its result, or a missing page, ends in finishWith, which empties the
 * queue under the lock and then calls each callback outside it.
 */
package com.valsalio.framework.view.floatUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import floatwindow.FloatWindowPermission;
import ta.FloatActivityCallback;

/**
 * Invisible screen that sends the user to the system page for "draw over other apps" and reports whether
 * the permission was given. Requests made while it is open wait for the same answer.
 */
public class FloatActivity extends Activity {
    private static final int REQUEST_OVERLAY = 756;
    private static final List<FloatActivityCallback> PENDING = new ArrayList<>();

    public static void request(Context context, FloatActivityCallback callback) {
        if (FloatWindowPermission.hasPermission(context)) {
            callback.onSuccess();
            return;
        }
        synchronized (PENDING) {
            PENDING.add(callback);
            // A size above one means an earlier request already started the activity; this
            // callback just waits for that answer.
            if (PENDING.size() > 1) {
                return;
            }
        }
        Intent intent = new Intent(context, FloatActivity.class);
        // Needed because the context may not be an activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings page exists from API 23; on older versions the permission is checked at
        // once.
        if (Build.VERSION.SDK_INT >= 23) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            try {
                startActivityForResult(intent, REQUEST_OVERLAY);
                return;
            } catch (RuntimeException ignored) {
                // no settings page for it: answer at once
            }
        }
        finishWith(FloatWindowPermission.hasPermission(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OVERLAY) {
            // The result code is ignored; the permission itself is checked again.
            finishWith(FloatWindowPermission.hasPermission(this));
        }
    }

    private void finishWith(boolean granted) {
        List<FloatActivityCallback> callbacks;
        synchronized (PENDING) {
            // Copied and cleared under the lock so callbacks run without holding it, and a later
            // request starts a fresh round.
            callbacks = new ArrayList<>(PENDING);
            PENDING.clear();
        }
        for (FloatActivityCallback callback : callbacks) {
            if (granted) {
                callback.onSuccess();
            } else {
                callback.onFail();
            }
        }
        finish();
    }
}
