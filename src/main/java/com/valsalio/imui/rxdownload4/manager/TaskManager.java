package com.valsalio.imui.rxdownload4.manager;

import com.valsalio.imui.rxdownload4.downloader.DownloaderFactory;
import com.valsalio.imui.rxdownload4.recorder.RoomRecorder;
import com.valsalio.imui.rxdownload4.storage.SimpleStorage;
import com.valsalio.imui.rxdownload4.task.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import download.RetryPolicy;
import download.TaskStatus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import naming.FileNameRule;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import request.RequestInterceptor;
import storagerule.StorageRule;

/**
 * Runs one download task over HTTP and reports each state change to its subscribers on the main
 * thread: queued, running, progressing, then completed, failed, paused or deleted.
 */
public class TaskManager {

    private static final Pattern ERROR_CODE = Pattern.compile("<Code>([^<]+)</Code>|\"code\"\\s*:\\s*\"([^\"]+)\"");

    final DownloadTask task;
    final RetryPolicy retryPolicy;
    final int maxRetries;
    final long rangeSize;
    final DownloaderFactory downloader;
    final RequestInterceptor interceptor;
    final SimpleStorage storage;
    final FileNameRule fileNameRule;
    final StorageRule storageRule;
    final DefaultTaskConfig config;
    final RoomRecorder recorder;
    final BasicTaskLimitation limitation;

    private final List<Function2<DownloadStatus, DownloadTask, Unit>> subscribers = new CopyOnWriteArrayList<>();
    private volatile DownloadStatus status;
    private volatile boolean active;
    private volatile boolean cancelled;
    private volatile boolean deleted;
    private volatile Call call;

    TaskManager(DownloadTask task, RetryPolicy retryPolicy, int maxRetries, long rangeSize,
                DownloaderFactory downloader, RequestInterceptor interceptor, SimpleStorage storage,
                FileNameRule fileNameRule, StorageRule storageRule, DefaultTaskConfig config,
                RoomRecorder recorder, BasicTaskLimitation limitation) {
        this.task = task;
        this.retryPolicy = retryPolicy;
        this.maxRetries = maxRetries;
        this.rangeSize = rangeSize;
        this.downloader = downloader;
        this.interceptor = interceptor;
        this.storage = storage;
        this.fileNameRule = fileNameRule;
        this.storageRule = storageRule;
        this.config = config;
        this.recorder = recorder;
        this.limitation = limitation;
        TaskStatus known = storage.load(task);
        File file = file();
        if (known == null) {
            known = progress(file.exists() ? file.length() : 0, 0);
        }
        if (known.getTotalBytes() > 0 && file.exists() && file.length() == known.getTotalBytes()) {
            status = new DownloadCompleted(known);
        } else {
            status = new DownloadNormal(known);
        }
    }

    public DownloadTask getTask() {
        return task;
    }

    /** The file this task writes. */
    public File file() {
        return storageRule.file(task, fileNameRule);
    }

    public DownloadStatus currentStatus() {
        return status;
    }

    boolean isActive() {
        return active;
    }

    Object subscribe(Function2<DownloadStatus, DownloadTask, Unit> subscriber) {
        subscribers.add(subscriber);
        DownloadStatus now = status;
        AndroidSchedulers.mainThread().scheduleDirect(() -> subscriber.invoke(now, task));
        return subscriber;
    }

    void dispose(Object tag) {
        subscribers.remove(tag);
    }

    void start() {
        if (active || status instanceof DownloadCompleted && file().length() == status.getTaskStatus().getTotalBytes()) {
            if (!active) {
                emit(status);
            }
            return;
        }
        limitation.start(this);
    }

    void markQueued() {
        emit(new DownloadQueued(status.getTaskStatus()));
    }

    /** Called by the limitation once a slot is free. */
    void run() {
        active = true;
        cancelled = false;
        deleted = false;
        emit(new DownloadRunning(status.getTaskStatus()));
        Schedulers.io().scheduleDirect(this::download);
    }

    void stop() {
        if (limitation.remove(this)) {
            emit(new DownloadPaused(status.getTaskStatus()));
            return;
        }
        if (active) {
            cancelled = true;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }
    }

    void delete() {
        deleted = true;
        stop();
        File file = file();
        if (file.exists()) {
            file.delete();
        }
        storage.delete(task);
        emit(new DownloadDeleted(progress(0, 0)));
    }

    private TaskStatus progress(long downloaded, long total) {
        return new TaskStatus(task.getUrl(), task.getSaveName(), downloaded, total);
    }

    private void download() {
        int attempt = 0;
        try {
            while (true) {
                try {
                    fetch();
                    break;
                } catch (Throwable e) {
                    if (cancelled) {
                        throw e;
                    }
                    attempt++;
                    if (!retryPolicy.shouldRetry(e, attempt, maxRetries)) {
                        throw e;
                    }
                    Thread.sleep(retryPolicy.delayBefore(attempt));
                }
            }
            active = false;
            limitation.finished();
            emit(new DownloadCompleted(status.getTaskStatus()));
        } catch (Throwable e) {
            active = false;
            limitation.finished();
            if (cancelled) {
                if (!deleted) {
                    emit(new DownloadPaused(status.getTaskStatus()));
                }
            } else {
                emit(new DownloadFailed(status.getTaskStatus(), e));
            }
        }
    }

    private void fetch() throws IOException {
        File file = file();
        long have = downloader.resumes() && file.exists() ? file.length() : 0;
        if (!downloader.resumes() && file.exists()) {
            file.delete();
        }
        call = config.getClient().newCall(interceptor.request(task.getUrl(), have));
        if (cancelled) {
            call.cancel();
        }
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (response.code() == 416 && have > 0) {
                // Asked for bytes past the end: the file on disk is already whole.
                status = new DownloadProgressing(progress(have, have));
                return;
            }
            if (!response.isSuccessful()) {
                String text = body != null ? body.string() : "";
                Matcher m = ERROR_CODE.matcher(text);
                String reason = m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : "HTTP " + response.code();
                throw new RetryPolicy.HttpStatusException(response.code(), reason);
            }
            if (have > 0 && response.code() != 206) {
                have = 0;
            }
            long length = body != null ? body.contentLength() : -1;
            long total = length >= 0 ? have + length : 0;
            long done = have;
            long lastReport = 0;
            long lastSaved = have;
            emit(new DownloadProgressing(progress(done, total)));
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, have > 0)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        throw new IOException("Canceled");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= config.getProgressIntervalMillis()) {
                        lastReport = now;
                        emit(new DownloadProgressing(progress(done, total)));
                    }
                    // Every rangeSize bytes the reached position is kept, so a later attempt resumes there.
                    if (done - lastSaved >= rangeSize) {
                        lastSaved = done;
                        out.flush();
                        storage.save(task, progress(done, total));
                    }
                }
            }
            if (total == 0) {
                total = done;
            }
            status = new DownloadProgressing(progress(done, total));
        } finally {
            call = null;
        }
    }

    private void emit(DownloadStatus next) {
        status = next;
        storage.save(task, next.getTaskStatus());
        recorder.update(task, next);
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            for (Function2<DownloadStatus, DownloadTask, Unit> s : subscribers) {
                s.invoke(next, task);
            }
        });
    }
}
