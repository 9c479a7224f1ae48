package com.valsalio.imui.rxdownload4.manager;

import download.TaskStatus;

/** Download state: started, no bytes yet. */
public class DownloadRunning extends DownloadStatus {

    public DownloadRunning(TaskStatus taskStatus) {
        super(taskStatus);
    }
}
