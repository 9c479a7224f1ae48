/*
 * Offers three places to run work: the main looper through one shared Handler, a cached pool of
 * background threads, and one serial background thread. Every main-thread method goes through
 * MAIN, so removeCallbacks can withdraw anything they posted that has not yet run. Background
 * tasks cannot be withdrawn here. Both executors take their threads from one factory, so they
 * share one name counter.
 */
package com.valsalio.framework.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Main-thread posting and a shared background pool. */
public final class ThreadUtils2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger COUNT = new AtomicInteger();
    /**
     * Daemon threads do not keep the JVM alive. Names count up across both executors, so the first
     * thread of either one is app-worker-1, the next app-worker-2, and so on.
     */
    private static final ThreadFactory FACTORY = r -> {
        Thread t = new Thread(r, "app-worker-" + COUNT.incrementAndGet());
        t.setDaemon(true);
        return t;
    };
    private static final ExecutorService POOL = Executors.newCachedThreadPool(FACTORY);
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(FACTORY);

    private ThreadUtils2() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static Handler getMainHandler() {
        return MAIN;
    }

    /**
     * Always queues, even when called on the main thread, so the task runs only after the current
     * message has finished; runOnUiThread would run it at once instead.
     */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /** Runs task on the main thread: at once when already there, else posted. */
    public static void runOnUiThread(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void postToMainThread(Runnable task) {
        MAIN.post(task);
    }

    public static void postToMainThread(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /**
     * Removes only pending posts of this same Runnable instance on MAIN. A task that is already
     * running, or one handed to POOL or SERIAL, is not affected.
     */
    public static void removeCallbacks(Runnable task) {
        MAIN.removeCallbacks(task);
    }

    /** Runs task on the shared background pool. */
    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static void runAsync(Runnable task) {
        POOL.execute(task);
    }

    /** Runs task on the one serial background thread (tasks run in order). */
    public static void execute2(Runnable task) {
        SERIAL.execute(task);
    }
}
