package com.valsalio.imui.rxdownload4.manager;

import download.TaskStatus;

/** Download state: stopped and its file removed. */
public class DownloadDeleted extends DownloadStatus {

    public DownloadDeleted(TaskStatus taskStatus) {
        super(taskStatus);
    }
}
