/*
 * Stores files through the Amplify S3 storage plugin, using the app's current domain as the
 * endpoint, and adds three removal helpers. removeFile goes through the plugin's own remove call
 * and only logs the result. deleteFile and deleteFolder queue their work on one private background
 * thread. None of them reports success or failure to the caller, so outcomes reach only the log.
 */
package com.valsalio.global.manager.s3;

import com.amplifyframework.storage.s3.AWSS3StoragePlugin;
import com.valsalio.global.AppConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.debug.Logger;

/**
 * The app's storage plugin: files live on the current API host, and removals of one file or of a whole
 * folder run in the background (failures are only logged).
 */
public class MyAWSS3StoragePlugin extends AWSS3StoragePlugin {
    private static final String TAG = "S3Storage";
    /**
     * A single-thread executor runs queued deletions one at a time, in the order they were
     * submitted, so a folder deletion never overlaps another queued delete.
     */
    private final ExecutorService deletes = Executors.newSingleThreadExecutor();

    @Override
    protected String endpoint() {
        // The value is read from AppConfig on every call and not cached here, so it always matches
        // whatever AppConfig returns at that moment.
        return AppConfig.getCurrentDomain();
    }

    public void removeFile(String key) {
        remove(key, result -> Logger.debug(TAG, "removed " + result.getKey()),
                error -> Logger.error(TAG, "remove " + key, error));
    }

    public void deleteFile(String filePath) {
        deletes.execute(() -> {
            try {
                deleteKey(filePath);
            } catch (Exception e) {
                Logger.error(TAG, "delete " + filePath, e);
            }
        });
    }

    public void deleteFolder(String fileDir) {
        // Adds a trailing slash when it is missing, so "photos" and "photos/" both become
        // "photos/". A sibling key such as "photos2/x" does not start with that string.
        String prefix = fileDir.endsWith("/") ? fileDir : fileDir + "/";
        deletes.execute(() -> {
            try {
                // The catch sits outside the loop, so the first key that throws stops the loop.
                // The keys after it stay in place, and one error is logged for the whole folder.
                for (String key : listKeys(prefix)) {
                    deleteKey(key);
                }
            } catch (Exception e) {
                Logger.error(TAG, "delete folder " + fileDir, e);
            }
        });
    }
}
