package com.valsalio.imui.rxdownload4.manager;

import download.TaskStatus;

/** Download state: bytes are arriving. */
public class DownloadProgressing extends DownloadStatus {

    public DownloadProgressing(TaskStatus taskStatus) {
        super(taskStatus);
    }
}
