/*
 * Holds one process-wide map from download URL to the latest TaskRecord. RoomRecorder writes it
 * through the package-private put and remove, and callers read single records lazily or take a
 * snapshot of all of them.
 */
package com.valsalio.imui.rxdownload4.recorder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Maybe;

/**
 * The records of every task a {@link RoomRecorder} follows, looked up by download URL.
 */
public final class RxDownloadRecorder {

    public static final RxDownloadRecorder INSTANCE = new RxDownloadRecorder();

    private final ConcurrentHashMap<String, TaskRecord> byUrl = new ConcurrentHashMap<>();

    private RxDownloadRecorder() {
    }

    /** The record of the task downloading this URL; empty when there is none. */
    public Maybe<TaskRecord> getTask(String url) {
        // The lookup runs at subscription, not here; a missing URL makes the callable return null,
        // which Maybe turns into an empty completion.
        return Maybe.fromCallable(() -> byUrl.get(url));
    }

    public List<TaskRecord> getAllTask() {
        // A copy, so later updates don't change the returned list; its order follows the map, not
        // insertion.
        return new ArrayList<>(byUrl.values());
    }

    void put(TaskRecord record) {
        byUrl.put(record.getTask().getUrl(), record);
    }

    void remove(String url) {
        byUrl.remove(url);
    }
}
