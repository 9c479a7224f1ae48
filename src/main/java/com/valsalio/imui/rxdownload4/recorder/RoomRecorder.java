package com.valsalio.imui.rxdownload4.recorder;

import com.valsalio.imui.rxdownload4.manager.DownloadDeleted;
import com.valsalio.imui.rxdownload4.manager.DownloadStatus;
import com.valsalio.imui.rxdownload4.task.DownloadTask;

/**
 * Writes each state change of a task into {@link RxDownloadRecorder}; a deleted task loses its
 * record.
 */
public class RoomRecorder {

    public RoomRecorder() {
    }

    public void update(DownloadTask task, DownloadStatus status) {
        if (status instanceof DownloadDeleted) {
            RxDownloadRecorder.INSTANCE.remove(task.hashKey());
        } else {
            RxDownloadRecorder.INSTANCE.put(new TaskRecord(task, status));
        }
    }
}
