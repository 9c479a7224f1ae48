/*
 * Detects new screenshots by observing the external images collection and inspecting its newest
 * row on every change. start records the start time and registers an observer whose callbacks run
 * on the main looper. Each change runs checkLatestImage, which keeps the row only if it is recent
 * and its path or name contains a screenshot keyword, and then calls the listener. lastReported is
 * shared between changes, so repeated notifications for the same image report it only once.
 */
package com.valsalio.global.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Watches the media store while started and tells the listener when a new image whose path or
 * name marks it as a screenshot appears; each image is reported once.
 */
public class ScreenShotMonitor {

    public interface Listener {
        void onScreenShot(String path);
    }

    /**
     * Matched as lowercase substrings anywhere in the path or the display name.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screencap"};
    private static final String[] PROJECTION = {MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_ADDED};
    /** Images added more than this long before the change are not new screenshots. */
    private static final long MAX_AGE_MS = 10_000L;

    private final ContentResolver resolver;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private ContentObserver observer;
    private long startTime;
    private String lastReported;

    private ScreenShotMonitor(Context context) {
        resolver = context.getApplicationContext().getContentResolver();
    }

    public static ScreenShotMonitor create(Context context) {
        return new ScreenShotMonitor(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        // A second start keeps the first observer and the first start time.
        if (observer != null) {
            return;
        }
        startTime = System.currentTimeMillis();
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                checkLatestImage();
            }
        };
        // Changes to descendants are included, so per-image URIs under the collection also trigger
        // a check.
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stop() {
        if (observer != null) {
            resolver.unregisterContentObserver(observer);
            observer = null;
        }
    }

    private void checkLatestImage() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = resolver.query(uri, PROJECTION, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            String name = cursor.getString(1);
            // DATE_ADDED is stored in seconds, so it is scaled to milliseconds before it is
            // compared with the clock values.
            long addedMs = cursor.getLong(2) * 1000L;
            long now = System.currentTimeMillis();
            // DATE_ADDED has second precision, hence the one second of slack before the start.
            if (addedMs < startTime - 1000L || now - addedMs > MAX_AGE_MS) {
                return;
            }
            String found = path != null ? path : name;
            // The same path arriving again through another change notification is not reported a
            // second time.
            if (found == null || found.equals(lastReported) || !isScreenShot(path, name)) {
                return;
            }
            lastReported = found;
            if (listener != null) {
                listener.onScreenShot(found);
            }
        } catch (SecurityException e) {
            // Without read access to images no screenshot can be seen.
        }
    }

    private static boolean isScreenShot(String path, String name) {
        // Joining both parts with a slash lets one substring scan cover the directory and the file
        // name; a null part becomes empty.
        String text = ((path == null ? "" : path) + "/" + (name == null ? "" : name)).toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (text.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
