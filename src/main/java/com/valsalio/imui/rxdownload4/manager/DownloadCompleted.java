package com.valsalio.imui.rxdownload4.manager;

import download.TaskStatus;

/** Download state: the whole file is on disk. */
public class DownloadCompleted extends DownloadStatus {

    public DownloadCompleted(TaskStatus taskStatus) {
        super(taskStatus);
    }
}
