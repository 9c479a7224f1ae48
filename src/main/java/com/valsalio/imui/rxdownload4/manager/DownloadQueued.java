package com.valsalio.imui.rxdownload4.manager;

import download.TaskStatus;

/** Download state: waiting for a free download slot. */
public class DownloadQueued extends DownloadStatus {

    public DownloadQueued(TaskStatus taskStatus) {
        super(taskStatus);
    }
}
