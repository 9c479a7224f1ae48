/*
 * Shows toasts through the single path showText, which every public method ends in: showLong
 * passes LENGTH_LONG and all the other variants pass LENGTH_SHORT. The field current holds the
 * last toast so the next one can cancel it. It is read and written only inside the runnable, which
 * always runs on the main thread.
 */
package com.valsalio.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts over the application context, from any thread (shown on the main thread). A new
 * toast replaces the one still showing; blank texts are not shown.
 */
public final class ToastUtils2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    private ToastUtils2() {
    }

    private static void showText(final CharSequence text, final int duration) {
        // Texts that are null, empty or only whitespace, such as a string of two spaces, return
        // before anything is posted or cancelled.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.toString().trim())) {
            return;
        }
        Runnable r = () -> {
            // Cancelling first means a burst of calls shows only the latest text, rather than
            // queuing the toasts one after another.
            if (current != null) {
                current.cancel();
            }
            current = Toast.makeText(AppContext.getApp(), text, duration);
            current.show();
        };
        // On the main thread the toast is made at once. From any other thread the work is posted,
        // because a Toast has to be created on a thread with a looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void show(CharSequence text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    /**
     * The resource is turned into text first, so a string resource that is blank is skipped like
     * any other blank text.
     */
    public static void show(int resId) {
        show(AppContext.getApp().getString(resId));
    }

    public static void showLong(CharSequence text) {
        showText(text, Toast.LENGTH_LONG);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showTip(CharSequence text) {
        show(text);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showNotice(CharSequence text) {
        show(text);
    }

    public static void showCustom(CharSequence text) {
        show(text);
    }

    public static void show_(CharSequence text) {
        show(text);
    }

    public static void showSuccessToast(CharSequence text) {
        show(text);
    }

    public static void showError(CharSequence text) {
        show(text);
    }

    public static void showErrorToast(CharSequence text) {
        show(text);
    }
}
