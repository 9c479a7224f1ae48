package com.valsalio.imui.rxdownload4.manager;

import download.TaskStatus;

/**
 * A state of a download task together with its progress at that moment.
 */
public abstract class DownloadStatus {

    private final TaskStatus taskStatus;

    protected DownloadStatus(TaskStatus taskStatus) {
        this.taskStatus = taskStatus;
    }

    public TaskStatus getTaskStatus() {
        return taskStatus;
    }
}
