/*
 * Deletes old cached picture, video, sound and attachment files. The age limit comes from the
 * cache-validity setting of the last account. A static timestamp throttles the work, so the
 * cleanup runs at most once per 24-hour interval in a process.
 */
package com.valsalio.global.manager;

import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.global.ui.activity.storagespace.CacheValidType;
import com.valsalio.global.utils.UserSessionManager;

import java.io.File;

/**
 * Description: Clean up stale cached files.
 */
public class CacheCleaner {
    public static final long CLEAN_INTERVAL_MILLIS = 24 * 60 * 60 * 1000L; // 24 hours

    /**
     * Starts at 0, so the first call in a process runs the cleanup.
     */
    public static long lastCleanTime = 0;

    /**
     * Clean cached resources at most once every 24 hours.
     */
    public static void cleanExpiredCache() {
        // The comparison is strict, so a call exactly 86,400,000 ms after the last run is still
        // skipped.
        if (System.currentTimeMillis() - lastCleanTime > CLEAN_INTERVAL_MILLIS) {
            CacheValidType cacheValidType = CacheValidType.parse(UserSessionManager.getLastAccount());
            if (cacheValidType != CacheValidType.Forever) {
                long expirationMillis = 0;
                // Any setting other than these three cases leaves expirationMillis at 0. OneMonth
                // gives 31 × 86,400,000 = 2,678,400,000 ms, which is beyond the int range; the L
                // makes the final multiplication long.
                switch (cacheValidType) {
                    case ThreeDay:
                        expirationMillis = 3 * 24 * 60 * 60 * 1000L;
                        break;

                    case SevenDay:
                        expirationMillis = 7 * 24 * 60 * 60 * 1000L;
                        break;

                    case OneMonth:
                        expirationMillis = 31 * 24 * 60 * 60 * 1000L;
                        break;
                }

                File pictureDir = StorageDirs.getPictureDir();
                File videoDir = StorageDirs.getVideoDir();
                File soundDir = StorageDirs.getSoundDir();
                File attachDir = StorageDirs.getAttachDir();

                FileUtils.deleteFilesOlderThan(pictureDir, expirationMillis);
                FileUtils.deleteFilesOlderThan(videoDir, expirationMillis);
                FileUtils.deleteFilesOlderThan(soundDir, expirationMillis);
                FileUtils.deleteFilesOlderThan(attachDir, expirationMillis);
            }

            // Set even when the setting is Forever and nothing is deleted, so the next run waits a
            // full interval either way.
            lastCleanTime = System.currentTimeMillis();
        }
    }
}
