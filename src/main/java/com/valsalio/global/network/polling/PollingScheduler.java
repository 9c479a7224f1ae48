/*
 * Fires a PendingIntent repeatedly at a fixed rate, in milliseconds, on one background thread.
 * getInstance hands out a single shared scheduler and swaps in a fresh executor once cancel has
 * shut the old one down, so after cancel a caller should fetch the instance again before
 * scheduling.
 */
package com.valsalio.global.network.polling;

import android.app.PendingIntent;

import app.debug.Logger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PollingScheduler {

    public static PollingScheduler instance;
    public ScheduledExecutorService executor;

    public PollingScheduler() {
        executor = Executors.newSingleThreadScheduledExecutor();
    }

    public static synchronized PollingScheduler getInstance() {
        if (instance == null) {
            instance = new PollingScheduler();
        }
        // cancel uses shutdownNow, after which an executor accepts no new tasks, so a new
        // single-thread executor replaces it here.
        if (instance.executor.isShutdown()) {
            instance.executor = Executors.newSingleThreadScheduledExecutor();
        }
        return instance;
    }

    public static void runPendingIntent(PendingIntent pendingIntent) {
        try {
            Logger.log("polling","pendingIntent run: ");
            // A cancelled PendingIntent only prints a stack trace; because the exception is
            // caught, scheduleAtFixedRate keeps running the task instead of suppressing later
            // runs.
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    public void schedule(PendingIntent pendingIntent, long initialDelay, long period) {
        Runnable task = () -> runPendingIntent(pendingIntent);
        executor.scheduleAtFixedRate(task, initialDelay, period, TimeUnit.MILLISECONDS);
    }

    public void cancel() {
        // Stops every task scheduled on this executor and interrupts one that is running.
        executor.shutdownNow();
    }
}
