/*
 * A process-wide holder, built once with double-checked locking. Its release call hands off to
 * ExoSourceManager to close the player's video caches.
 */
package video;

import android.content.Context;

import com.github.iielse.imageviewer.widgets.video.ExoSourceManager;

/**
 * The disk cache that the full-screen video player reads network videos through; released when the
 * player screen closes.
 */
public final class VideoCacheManager {
    private static volatile VideoCacheManager instance;

    private VideoCacheManager(Context context) {
    }

    /**
     * The context matters only on the first call, which builds the instance; later calls return
     * that instance whatever context they pass.
     */
    public static VideoCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager(context);
                }
            }
        }
        return instance;
    }

    /** Closes the open video caches; the next video opens them again. */
    public void release() {
        ExoSourceManager.releaseCaches();
    }
}
