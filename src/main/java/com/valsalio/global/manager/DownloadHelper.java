/*
 * Starts background downloads of emoji package zip files into the app's temp directory and keeps
 * the emoji manager's downloading mark in step with them. downloadZip marks the package, builds a
 * task with a random file name, configures a task manager with retry, block-size and limit
 * settings, subscribes filterTask to the manager's status stream and then starts it. filterTask
 * reacts only to a failure, clearing the mark through the task's extra info. A lazily created
 * singleton holds a map of listeners.
 */
package com.valsalio.global.manager;

import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.view.emoji.EmojiLocalManager;
import com.valsalio.imui.rxdownload4.downloader.DownloaderFactory;
import com.valsalio.imui.rxdownload4.manager.BasicTaskLimitation;
import com.valsalio.imui.rxdownload4.manager.DefaultTaskConfig;
import com.valsalio.imui.rxdownload4.manager.DownloadCompleted;
import com.valsalio.imui.rxdownload4.manager.DownloadDeleted;
import com.valsalio.imui.rxdownload4.manager.DownloadFailed;
import com.valsalio.imui.rxdownload4.manager.DownloadPaused;
import com.valsalio.imui.rxdownload4.manager.DownloadProgressing;
import com.valsalio.imui.rxdownload4.manager.DownloadQueued;
import com.valsalio.imui.rxdownload4.manager.DownloadRunning;
import com.valsalio.imui.rxdownload4.manager.DownloadStatus;
import com.valsalio.imui.rxdownload4.manager.RxDownloadManagerKt;
import com.valsalio.imui.rxdownload4.manager.TaskManager;
import com.valsalio.imui.rxdownload4.recorder.RoomRecorder;
import com.valsalio.imui.rxdownload4.recorder.RxDownloadRecorder;
import com.valsalio.imui.rxdownload4.recorder.TaskRecord;
import com.valsalio.imui.rxdownload4.storage.SimpleStorage;
import com.valsalio.imui.rxdownload4.task.DownloadTask;

import download.RetryPolicy;
import download.TaskStatus;
import naming.FileNameRule;
import request.RequestInterceptor;
import storagerule.StorageRule;

import kotlin.Unit;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DownloadHelper {
    public Map<String, DownloadListener> listeners = new HashMap<>();
    public static DownloadHelper instance;

    /**
     * Returns the shared instance, creating it on first call; the second null check inside the
     * class lock stops two threads that both saw null from each building one.
     */
    public static DownloadHelper getInstance() {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Status callback passed to the manager in downloadZip, so it runs for every status the
     * manager emits; it returns null because the callback's declared result is Kotlin's Unit.
     */
    public static Unit filterTask(DownloadStatus downloadStatus, DownloadTask task) {
        TaskStatus taskStatus = downloadStatus.getTaskStatus();
        String url = taskStatus.getUrl();
        String saveName = taskStatus.getSaveName();

        // Only a failure is acted on: its package is no longer downloading.
        if (downloadStatus instanceof DownloadRunning) {
        } else if (downloadStatus instanceof DownloadProgressing) {
            // 下载中.
        } else if (downloadStatus instanceof DownloadPaused) {
            // 暂停.
        } else if (downloadStatus instanceof DownloadQueued) {
            // 等待下载.
        } else if (downloadStatus instanceof DownloadCompleted) {
            // 下载完成.
        } else if (downloadStatus instanceof DownloadFailed) {
            // 下载失败.
            EmojiLocalManager.getInstance().unmarkDownloading(task.getExtraInfo());
        } else if (downloadStatus instanceof DownloadDeleted) {
            // 已删除.
        }
        return null;
    }



    /**
     * The package is marked as downloading before the task is even built, so the emoji manager
     * already sees it as busy during setup; the only unmark here is the failure path in
     * filterTask.
     */
    public final void downloadZip(String pkgId, String pkgUrl) {
        EmojiLocalManager.getInstance().markDownloading(pkgId);

        String dirname = StorageDirs.getTempDir().getAbsolutePath();

        // A random UUID keeps concurrent downloads from colliding, e.g. <temp>/<uuid>.zip; the
        // task then gets that name twice and the parent directory separately.
        String absFileName = dirname + "/" + UUID.randomUUID().toString() + ".zip";

        final File file = new File(absFileName);
        DownloadTask task = new DownloadTask(pkgUrl, file.getName(), file.getName(), file.getParent(), pkgId);

        int maxRetryCount = 3;
        // 5 * 1024 * 1024 = 5,242,880 bytes, computed in int and widened to long, handed to the
        // manager as the block size.
        long concurrentBlockSize = 5 * 1024 * 1024;
        final TaskManager m = RxDownloadManagerKt.manager(
                task,
                RetryPolicy.getDefault(),
                maxRetryCount, concurrentBlockSize,
                DownloaderFactory.INSTANCE,
                RequestInterceptor.INSTANCE,
                SimpleStorage.INSTANCE,
                FileNameRule.INSTANCE, StorageRule.INSTANCE,
                DefaultTaskConfig.INSTANCE,
                new RoomRecorder(),

                BasicTaskLimitation.Companion.of(3));

        // The name is new and random, so the file normally does not exist and File.length()
        // returns 0, which deletes the manager's stored task state before subscribing and
        // starting.
        if (file.length() == 0) {
            RxDownloadManagerKt.delete(m);
        }
        // Subscribing before start lets filterTask see the earliest statuses; the lambda returns
        // null for Kotlin's Unit.
        RxDownloadManagerKt.subscribe(m, (taskStatus, downloadTask) -> {
            filterTask(taskStatus, downloadTask);
            return null;
        });
        RxDownloadManagerKt.start(m);
        // blockingGet holds the calling thread until the recorder returns the stored record for
        // pkgUrl.
        TaskRecord t = RxDownloadRecorder.INSTANCE.getTask(pkgUrl).blockingGet();
        t.getProgress().getDownloadSize();
    }

    /**
     * Callback shape for entries in the listeners map: url, an int status code and a message.
     */
    public interface DownloadListener {
        void onDownloadStatus(String url, int status, String message);
    }
}
