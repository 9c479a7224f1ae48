/*
 * Pairs a download task with the status it last reported, fixed at construction; RoomRecorder
 * builds a fresh record for each status change rather than changing one.
 */
package com.valsalio.imui.rxdownload4.recorder;

import com.valsalio.imui.rxdownload4.manager.DownloadStatus;
import com.valsalio.imui.rxdownload4.task.DownloadTask;

import download.TaskStatus;

/**
 * What the recorder knows of one task: the task, its last state and its progress.
 */
public class TaskRecord {

    private final DownloadTask task;
    private final DownloadStatus status;

    public TaskRecord(DownloadTask task, DownloadStatus status) {
        this.task = task;
        this.status = status;
    }

    public DownloadTask getTask() {
        return task;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public TaskStatus getProgress() {
        // Derived from the stored status on each call, so a record built with a null status fails
        // here.
        return status.getTaskStatus();
    }
}
