package com.valsalio.imui.rxdownload4.recorder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Maybe;

/**
 * The records of every task a {@link RoomRecorder} follows, kept under the task's
 * {@link com.valsalio.imui.rxdownload4.task.DownloadTask#hashKey()} and looked up by download URL.
 */
public final class RxDownloadRecorder {

    public static final RxDownloadRecorder INSTANCE = new RxDownloadRecorder();

    private final ConcurrentHashMap<String, TaskRecord> byKey = new ConcurrentHashMap<>();

    private RxDownloadRecorder() {
    }

    /** The record of a task downloading this URL; empty when there is none. */
    public Maybe<TaskRecord> getTask(String url) {
        return Maybe.fromCallable(() -> byKey.values().stream()
                .filter(r -> url.equals(r.getTask().getUrl())).findFirst().orElse(null));
    }

    public List<TaskRecord> getAllTask() {
        return new ArrayList<>(byKey.values());
    }

    void put(TaskRecord record) {
        byKey.put(record.getTask().hashKey(), record);
    }

    void remove(String key) {
        byKey.remove(key);
    }
}
