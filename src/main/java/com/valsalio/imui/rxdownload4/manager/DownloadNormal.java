package com.valsalio.imui.rxdownload4.manager;

import download.TaskStatus;

/** Download state: not started yet. */
public class DownloadNormal extends DownloadStatus {

    public DownloadNormal(TaskStatus taskStatus) {
        super(taskStatus);
    }
}
