/*
 * Holds one process-wide set of executors, created with the class: a cached pool of daemon threads
 * named task-io-N, a single daemon scheduler thread, and an executor that posts to the main
 * looper's Handler. Callers reach them through getInstance. getIoExecutor and getExecutor hand out
 * the same pool, and getMainExecutor and executor hand out the same main-thread executor.
 */
package app.crash;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared executors: a pool for disk and network work, the main thread (for results that touch
 * views) and a scheduler for delayed work.
 */
public final class TaskExecutor {

    /**
     * Built during class initialization, which the JVM runs once, so getInstance returns this one
     * object on every thread.
     */
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService ioExecutor = Executors.newCachedThreadPool(named("task-io"));
    /**
     * A single thread runs the delayed tasks one after another, so a long task holds back every
     * task due after it.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(named("task-scheduler"));
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posting queues the task behind whatever the main thread is already handling, even when the
     * caller is itself on the main thread.
     */
    private final Executor mainExecutor = mainHandler::post;

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    private static ThreadFactory named(String prefix) {
        // Each factory has its own counter, so the io threads and the scheduler thread are
        // numbered from 1 separately.
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
            // Daemon threads do not keep the JVM alive once only they remain.
            thread.setDaemon(true);
            return thread;
        };
    }

    /** Pool for disk and network work. */
    public ExecutorService getIoExecutor() {
        return ioExecutor;
    }

    /** Same pool as {@link #getIoExecutor()}. */
    public ExecutorService getExecutor() {
        return ioExecutor;
    }

    /** Runs on the main thread. */
    public Executor getMainExecutor() {
        return mainExecutor;
    }

    /** Where delayed results are handed out: the main thread, as listeners update views. */
    public Executor executor() {
        return mainExecutor;
    }

    /** Runs work after a delay (on its own thread). */
    public ScheduledExecutorService scheduler() {
        return scheduler;
    }
}
