package com.valsalio.framework.view.floatUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import ta.FloatActivityCallback;

/**
 * Asks for the permission to draw over other apps, which the floating call window needs. When it
 * is already granted the callback hears it at once; otherwise this invisible activity opens the
 * system setting and reports the outcome when the user comes back. Requests made meanwhile wait
 * for the same answer.
 */
public class FloatActivity extends Activity {

    private static final int REQUEST_OVERLAY = 756;
    private static final List<FloatActivityCallback> PENDING = new ArrayList<>();

    public static void request(Context context, FloatActivityCallback callback) {
        if (Settings.canDrawOverlays(context)) {
            callback.onSuccess();
            return;
        }
        synchronized (PENDING) {
            PENDING.add(callback);
            if (PENDING.size() > 1) {
                return;
            }
        }
        Intent intent = new Intent(context, FloatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        try {
            startActivityForResult(intent, REQUEST_OVERLAY);
        } catch (RuntimeException e) {
            finishWith(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OVERLAY) {
            finishWith(Settings.canDrawOverlays(this));
        }
    }

    private void finishWith(boolean granted) {
        List<FloatActivityCallback> callbacks;
        synchronized (PENDING) {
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
