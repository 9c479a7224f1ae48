package com.valsalio.imui.rxdownload4.manager;

import com.valsalio.imui.rxdownload4.downloader.DownloaderFactory;
import com.valsalio.imui.rxdownload4.recorder.RoomRecorder;
import com.valsalio.imui.rxdownload4.storage.SimpleStorage;
import com.valsalio.imui.rxdownload4.task.DownloadTask;

import java.util.HashMap;
import java.util.Map;

import download.RetryPolicy;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import naming.FileNameRule;
import request.RequestInterceptor;
import storagerule.StorageRule;

/**
 * Entry points of the download manager: one {@link TaskManager} per task (the same task gives back
 * the same manager), then subscribe, start, stop and delete on it.
 */
public final class RxDownloadManagerKt {

    private static final Map<String, TaskManager> POOL = new HashMap<>();

    private RxDownloadManagerKt() {
    }

    public static TaskManager manager(DownloadTask task, RetryPolicy retryPolicy, int maxRetries, long rangeSize,
                                      DownloaderFactory downloader, RequestInterceptor interceptor,
                                      SimpleStorage storage, FileNameRule fileNameRule, StorageRule storageRule,
                                      DefaultTaskConfig config, RoomRecorder recorder,
                                      BasicTaskLimitation limitation) {
        synchronized (POOL) {
            TaskManager m = POOL.get(task.hashKey());
            if (m == null) {
                m = new TaskManager(task, retryPolicy, maxRetries, rangeSize, downloader, interceptor, storage,
                        fileNameRule, storageRule, config, recorder, limitation);
                POOL.put(task.hashKey(), m);
            }
            return m;
        }
    }

    /**
     * Follows the task's states on the main thread, starting with the current one. The returned
     * tag ends the subscription with {@link #dispose}.
     */
    public static Object subscribe(TaskManager manager, Function2<DownloadStatus, DownloadTask, Unit> subscriber) {
        return manager.subscribe(subscriber);
    }

    public static void dispose(TaskManager manager, Object tag) {
        manager.dispose(tag);
    }

    public static void start(TaskManager manager) {
        manager.start();
    }

    public static void stop(TaskManager manager) {
        manager.stop();
    }

    /** Stops the task, removes its file and its record. */
    public static void delete(TaskManager manager) {
        manager.delete();
    }

    public static DownloadStatus currentStatus(TaskManager manager) {
        return manager.currentStatus();
    }
}
