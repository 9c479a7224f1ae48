/*
 * Collects the files under the root log directory, keeps the newest ones within a size and age
 * limit, and zips them into a file named by the hour. It uploads that zip under a random key and
 * reports the key to the backend. A listener turns the storage callbacks into a one-key
 * Observable, which flatMap passes to the API call. The zip is deleted once the report emits a
 * result.
 */
package com.valsalio.global.manager;

import android.annotation.SuppressLint;

import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.valsalio.framework.utils.DateTimeHelper;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.StorageDirs;

import app.debug.Logger;

import api.UserApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import transfer.TransferCallback;

import net.ellazo.ResultObserver;

import archive.ZipUtil;

import schedulers.CallableOnSubscribe;
import schedulers.RxSchedulers;

/**
 * Description: Upload app logs to S3 and report the uploaded key to the backend.
 */
public class LogUploadManager {
    public final static String TAG = "LogUploadManager";

    /**
     * Together with ONE_DAY_MILLIS this sets the cutoff at 7 × 86,400,000 = 604,800,000 ms before
     * now.
     */
    public static final int KEEP_DAYS = 7;
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    /**
     * 104,857,600 bytes, counted on the raw log sizes before compression.
     */
    public static final int MAX_UPLOAD_BYTES = 100 * 1024 * 1024;

    /**
     * One shared static formatter. Runs within the same hour produce the same zip name.
     */
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat HOUR_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH");

    /**
     * Bridges storage callbacks to an Observable emitter and an optional callback. The callback
     * receives integer percentages through onResult, not onProgress.
     */
    public static class UploadResultListener implements TransferCallback<StorageUploadFileResult> {
        public final ObservableEmitter<String> emitter;
        public final TransferCallback callback;

        public UploadResultListener(ObservableEmitter<String> emitter, TransferCallback callback) {
            this.emitter = emitter;
            this.callback = callback;
        }

        @Override
        public void onResult(StorageUploadFileResult result) {
            // Return the S3 key to the caller.
            String key = result.getKey();
            // Emits a single key and completes, so the downstream flatMap calls the report API
            // exactly once per upload.
            emitter.onNext(key);
            emitter.onComplete();

            if (callback != null) {
                callback.onResult(100);
            }
        }

        @Override
        public void onProgress(long currentBytes, long totalBytes, int progress) {
            if (callback != null) {
                // Progress reaches the callback as a percent through onResult, so 100 from
                // onResult marks completion.
                callback.onResult(progress);
            }
        }

        @Override
        public void onError(StorageException e) {
            // Failures go to both the stream and the callback.
            emitter.onError(e);
            emitter.onComplete();

            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    /**
     * The upload starts only when the returned Observable is subscribed to. The uploaded key is
     * then swapped for the Map returned by UserApi.uploadLog.
     */
    public static Observable<Map> createUploadObservable(File file, TransferCallback<Integer> callback) {
        return Observable.<String>create(emitter -> uploadLogFile(file, callback, emitter))
                .flatMap(new Function<String, ObservableSource<Map>>() {
                    @Override
                    public ObservableSource<Map> apply(@io.reactivex.annotations.NonNull String key) {
                        // Report the uploaded key via the API.
                        return UserApi.getInstance().uploadLog(key);
                    }
                });
    }

    /**
     * Runs the whole pipeline on subscription with no returned handle. Results are only logged,
     * and applySchedulers chooses the threads.
     */
    public static void uploadLogs(TransferCallback<Integer> callback) {
        Observable.create(new CallableOnSubscribe<List<File>>() {
            @Override
            public List<File> call() {
                return FileUtils.listFilesRecursive(new File(StorageDirs.getRootDir(), "log"));
            }
        })
                .filter(fileList -> hasFiles(fileList))
                .map(LogUploadManager::sortByModifiedTime)
                .map(LogUploadManager::zipRecentLogs)
                .filter(File::exists)
                .flatMap(new Function<File, ObservableSource<Map>>() {
                    @Override
                    public ObservableSource<Map> apply(@NonNull File file) {
                        // The zip is deleted only after the report call emits its Map.
                        return upload(file, callback).doOnNext(result -> FileUtils.deleteRecursively(file));
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onSuccess(Map data) {
                        Logger.info(TAG, "upload log success --> " + data);
                    }
                });
    }

    public static Observable upload(File file, TransferCallback callback) {
        return createUploadObservable(file, callback);
    }

    /**
     * A random UUID key is joined by uploadFile into "applog/android/<uuid>".
     */
    public static void uploadLogFile(File file, TransferCallback callback, ObservableEmitter<String> emitter) throws Exception {
        // Use a random key for the uploaded file.
        String key = UUID.randomUUID().toString();

        StorageTransferManager.getInstance().uploadFile(key, "applog/android", file, new UploadResultListener(emitter, callback));
    }

    /**
     * Used as a filter, so an empty log directory ends the pipeline before any zip or upload.
     */
    public static boolean hasFiles(List<File> files) throws Exception {
        return !files.isEmpty();
    }

    /**
     * Orders newest first. For example, with file1 at 1000 and file2 at 2000, diff is 1000 and the
     * result is 1, so file1 sorts after file2.
     */
    public static int compareByModifiedTime(File file1, File file2) {
        long diff = file2.lastModified() - file1.lastModified();
        if (diff > 0) {
            return 1;
        } else if (diff == 0) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Sorts the given list in place and returns the same list.
     */
    public static List<File> sortByModifiedTime(List<File> fileList) throws Exception {
        Collections.sort(fileList, (file1, file2) -> compareByModifiedTime(file1, file2));

        return fileList;
    }

    public static File zipRecentLogs(List<File> fileList) throws Exception {
        long currentTime = DateTimeHelper.getCurrentTime();

        File zipRootDir = FileUtils.ensureDirectory(new File(StorageDirs.getRootDir(), "zip"));
        File zipFile = new File(zipRootDir, HOUR_FORMAT.format(currentTime) + "-log.zip");

        List<File> logFiles = new ArrayList<>();

        long totalBytes = 0;
        // Files modified before this moment are treated as too old.
        long recentTime = currentTime - KEEP_DAYS * ONE_DAY_MILLIS;
        for (File file : fileList) {
            // Size is added before the check, so the file that pushes the total over the cap is
            // left out. With 60,000,000 then 50,000,000 bytes, the total becomes 110,000,000,
            // which exceeds 104,857,600, so only the first file is kept.
            totalBytes += file.length();

            if (file.lastModified() >= recentTime
                    && totalBytes <= MAX_UPLOAD_BYTES) {
                logFiles.add(file);
            } else {
                // The list is newest first, so the first file that is too old or too large stops
                // the loop, and every later file is skipped.
                break;
            }
        }

        ZipUtil.zipFiles(logFiles, zipFile);

        return zipFile;
    }
}
