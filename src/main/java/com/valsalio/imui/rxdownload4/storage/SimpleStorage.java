/*
 * Process-wide in-memory map from a task's hashKey to its last TaskStatus. Nothing is written to
 * disk, so saved progress ends with the process.
 */
package com.valsalio.imui.rxdownload4.storage;

import com.valsalio.imui.rxdownload4.task.DownloadTask;

import java.util.concurrent.ConcurrentHashMap;

import download.TaskStatus;

/**
 * Keeps, for the life of the process, the last known progress of each task, so a new manager for
 * the same task starts from what an earlier one reached.
 */
public final class SimpleStorage {

    public static final SimpleStorage INSTANCE = new SimpleStorage();

    private final ConcurrentHashMap<String, TaskStatus> progress = new ConcurrentHashMap<>();

    private SimpleStorage() {
    }

    public TaskStatus load(DownloadTask task) {
        // Null when nothing was saved for this URL, folder and name; taskName and extraInfo play
        // no part in the key.
        return progress.get(task.hashKey());
    }

    public void save(DownloadTask task, TaskStatus status) {
        progress.put(task.hashKey(), status);
    }

    public void delete(DownloadTask task) {
        progress.remove(task.hashKey());
    }
}
