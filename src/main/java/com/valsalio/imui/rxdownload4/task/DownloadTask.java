/*
 * Immutable description of one download whose identity comes from hashKey, which joins URL, folder
 * and file name. equals and hashCode both go through that key, so the task works as a map key.
 */
package com.valsalio.imui.rxdownload4.task;

import java.io.Serializable;

/**
 * One file to download: where from, under which name and folder, plus a caller's tag (extraInfo).
 * Two tasks with the same URL and target are the same task.
 */
public class DownloadTask implements Serializable {

    private final String url;
    private final String taskName;
    private final String saveName;
    private final String savePath;
    private final String extraInfo;

    public DownloadTask(String url, String taskName, String saveName, String savePath, String extraInfo) {
        this.url = url;
        this.taskName = taskName;
        this.saveName = saveName;
        this.savePath = savePath;
        this.extraInfo = extraInfo;
    }

    public String getUrl() {
        return url;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /** The key the managers and records are kept under. */
    public String hashKey() {
        // For url u, savePath p and saveName n the key is u|p|n. taskName and extraInfo are left
        // out, so tasks differing only in them are equal, and a null field appears as the text
        // null.
        return url + "|" + savePath + "|" + saveName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DownloadTask && ((DownloadTask) o).hashKey().equals(hashKey());
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals by hashing the same key string.
        return hashKey().hashCode();
    }
}
