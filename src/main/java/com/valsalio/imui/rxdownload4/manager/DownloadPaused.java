package com.valsalio.imui.rxdownload4.manager;

import download.TaskStatus;

/** Download state: stopped by the caller; start resumes it. */
public class DownloadPaused extends DownloadStatus {

    public DownloadPaused(TaskStatus taskStatus) {
        super(taskStatus);
    }
}
