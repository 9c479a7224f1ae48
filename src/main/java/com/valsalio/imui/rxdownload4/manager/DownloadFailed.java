package com.valsalio.imui.rxdownload4.manager;

import download.TaskStatus;

/** Download state: gave up after the allowed retries; the error says why. */
public class DownloadFailed extends DownloadStatus {

    private final Throwable throwable;

    public DownloadFailed(TaskStatus taskStatus, Throwable throwable) {
        super(taskStatus);
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
