/*
 * Runs work on shared thread pools, and hands tasks to the main thread while the caller waits. A
 * lazily built request pool takes one-off background work through execute2, submit2 and
 * callInBackground. A separate scheduling pool takes delayed and repeating work, whose futures are
 * kept in scheduledTasks so that cancel2 and cancelAll can stop them. runOn and callOn choose
 * between the main thread and the request pool; when called off the main thread, they post through
 * ThreadUtils2 and block on a CountDownLatch until runAndRelease or runTaskAndRelease counts it
 * down.
 */
package com.valsalio.framework.utils;

import androidx.annotation.NonNull;

import app.debug.Logger;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ConversationManager {

    public static final String TAG = "ThreadUtil";

    /**
     * Twice the processor count plus one, with 2 used if the runtime reports no processors: 8
     * cores give 17 request threads, and a report of 0 gives 5.
     */
    public static int POOL_SIZE = (Runtime.getRuntime().availableProcessors() > 0 ? Runtime.getRuntime().availableProcessors() : 2) * 2 + 1;
    /**
     * These static holders are volatile so that the double-checked creation below publishes fully
     * built objects to other threads.
     */
    public static volatile ConversationManager instance = null;
    public static volatile ExecutorService requestPool = null;
    public static volatile ScheduledExecutorService schedulePool = null;
    /**
     * Keyed by the Runnable itself, so scheduling the same Runnable again cancels the earlier
     * future and keeps only the latest.
     */
    public static Map<Runnable, ScheduledFuture> scheduledTasks = new ConcurrentHashMap<>();

    /**
     * The unlocked null test keeps later calls lock-free, and the second test inside the class
     * lock stops two racing threads from both creating an instance.
     */
    public static ConversationManager getInstance() {
        if (instance == null) {
            synchronized (ConversationManager.class) {
                if (instance == null) {
                    instance = new ConversationManager();
                }
            }
        }
        return instance;
    }

    /**
     * This is an instance method, but it sets the static requestPool under the same class lock, so
     * every caller shares one pool.
     */
    public final ExecutorService getRequestPool() {
        if (requestPool == null) {
            synchronized (ConversationManager.class) {
                if (requestPool == null) {
                    // Fixed size with a queue of 60; once all threads are busy and the queue is
                    // full, new tasks go to DiscardNewestPolicy and are dropped with a log line,
                    // their futures cancelled.
                    requestPool = new ThreadPoolExecutor(
                            POOL_SIZE, POOL_SIZE, 0, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<>(60),
                            new NamedThreadFactory("Requester"),
                            new DiscardNewestPolicy());
                }
            }
        }
        return requestPool;
    }

    public final ScheduledExecutorService getSchedulePool() {
        if (schedulePool == null) {
            synchronized (ConversationManager.class) {
                if (schedulePool == null) {
                    // Half the request pool plus one, for example 17 / 2 + 1 = 9 threads; its
                    // delay queue is unbounded, so scheduled work is not rejected for lack of
                    // room.
                    schedulePool = new ScheduledThreadPoolExecutor(POOL_SIZE / 2 + 1, new NamedThreadFactory("Scheduler"));
                }
            }
        }
        return schedulePool;
    }


    /**
     * 任务在后台线程执行，耗时最高的（不阻塞当前线程）
     *
     * @param task 耗时已确定时，使用Runnable，同时支持控制时机执行或取消
     */
    public static void execute2(Runnable task) {
        // This goes through execute, so a rejected task reaches DiscardNewestPolicy as the
        // caller's own Runnable, with no future that could report it.
        getInstance().getRequestPool().execute(task);
    }

    /**
     * 执行任务，支持切换线程，阻塞等待（耗时未知时，但任务短）
     *
     * @param scheduler 指定线程
     * @param task      任务
     */
    public static void runOn(Scheduler scheduler, Runnable task) {
        // Only Scheduler.mainThread makes the caller wait; any other value hands the task to
        // submit2 and returns at once.
        if (scheduler == Scheduler.mainThread) {
            // Running inline here is required: posting to the main thread and then blocking it on
            // the latch would never complete.
            if (ThreadUtils2.isMainThread()) {
                task.run();
            } else {
                CountDownLatch latch = new CountDownLatch(1);
                ThreadUtils2.postToMainThread(() -> runAndRelease(task, latch));
                try {
                    // An interruption is logged and the method returns, even though the posted
                    // task may not have run yet.
                    latch.await();
                } catch (InterruptedException e) {
                    Logger.error(TAG, e);
                }
            }
        } else {
            submit2(task);
        }
    }

    /**
     * 提交任务到后台线程执行（需要返回执行结果，耗时未知，阻塞等待）
     *
     * @param callable 返回结果,<T>返回类型
     */
    public static <T> T callInBackground(Callable<T> callable) {
        // A task dropped by the rejection handler is cancelled, so future.get() throws and this
        // returns null.
        Future<T> future = getInstance().getRequestPool().submit(callable);
        try {
            // This blocks until the callable ends; an exception, interruption or cancellation is
            // logged and gives null, which looks the same as a real null result.
            return future.get();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return null;
    }

    /**
     * 切换线程，执行并获取结果，等待
     *
     * @param scheduler 内部调度器
     * @param callable  同步返回,<T> 同步的返回类型
     */
    public static <T> T callOn(Scheduler scheduler, Callable<T> callable) {
        if (scheduler == Scheduler.mainThread) {
            if (ThreadUtils2.isMainThread()) {
                try {
                    return callable.call();
                } catch (Exception e) {
                    Logger.error(TAG, e);
                    return null;
                }
            } else {
                CountDownLatch latch = new CountDownLatch(1);
                ResultTask<T> task = new ResultTask<>(callable);
                // The ResultTask stores its value on the main thread, and the latch countdown
                // happens-before await returns, so getResult then sees that value.
                ThreadUtils2.postToMainThread(() -> runTaskAndRelease(task, latch));
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    Logger.error(TAG, e);
                }
                // If await was interrupted, this can read the field before the main thread sets it
                // and so return null.
                return task.getResult();
            }
        } else {
            return callInBackground(callable);
        }
    }


    /**
     * 提交后台任务(延时执行，可控制的)
     *
     * @param task        延时线程
     * @param delayMillis 延时毫秒数
     */
    public static void postDelayed(Runnable task, long delayMillis) {
        // The new schedule exists before the old one is cancelled without interruption, so a run
        // already in progress finishes. The entry stays in the map after a one-shot run until it
        // is replaced or cancelled.
        ScheduledFuture future = getInstance()
                .getSchedulePool().schedule(task, delayMillis, TimeUnit.MILLISECONDS);
        ScheduledFuture previous = scheduledTasks.put(task, future);
        if (previous != null) {
            previous.cancel(false);
        }
    }

    /**
     * 提交后台任务(可重复执行，可控制的)
     *
     * @param task        延时线程
     * @param delayMillis 延时毫秒数
     */
    public static void scheduleRepeating(Runnable task, long delayMillis, long interval) {
        // Fixed delay counts from the end of one run to the start of the next: delay 1000,
        // interval 500 and 200 ms runs start at 1000, 1700 and 2400 ms. A run that throws
        // suppresses all later runs.
        ScheduledFuture future = getInstance()
                .getSchedulePool().scheduleWithFixedDelay(task, delayMillis, interval, TimeUnit.MILLISECONDS);
        ScheduledFuture previous = scheduledTasks.put(task, future);
        if (previous != null) {
            previous.cancel(false);
        }
    }

    /**
     * 取消指定任务
     *
     * @param task 任务
     */
    public static void cancel2(Runnable task) {
        // Tasks not scheduled through postDelayed or scheduleRepeating are ignored; a tracked task
        // is removed and cancelled with interruption.
        if (scheduledTasks.containsKey(task)) {
            scheduledTasks.remove(task).cancel(true);
        }
    }

    /**
     * 取消所有任务
     */
    public static void cancelAll() {
        // Tasks given to execute2, submit2 or callInBackground are not tracked here and keep
        // running.
        for (Map.Entry<Runnable, ScheduledFuture> entry : scheduledTasks.entrySet()) {
            entry.getValue().cancel(true);
        }
        scheduledTasks.clear();
    }

    /**
     * 提交后台任务
     */
    public static void submit2(Runnable task) {
        // submit wraps the task in a FutureTask, so an exception it throws is held in that unused
        // future instead of reaching the thread.
        getInstance().getRequestPool().submit(task);
    }

    /**
     * The countdown comes after run returns, which tells runOn's waiting caller that the
     * main-thread task has finished.
     */
    public static void runAndRelease(Runnable runnable, CountDownLatch latch) {
        runnable.run();
        latch.countDown();
    }

    public static void runTaskAndRelease(ResultTask task, CountDownLatch latch) {
        task.run();
        latch.countDown();
    }


    /**
     * 丢弃最新任务
     */
    public static class DiscardNewestPolicy implements RejectedExecutionHandler {

        public DiscardNewestPolicy() {
        }

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            // The dropped task is logged and, if it is a Future, cancelled so waiters are released.
            Logger.info(TAG, "线程池队列已满，直接丢弃最新任务。\nTask " + r.toString() + " rejected from " + e.toString(), 10);
            // submit passes tasks here wrapped as a FutureTask, so this branch covers submit2 and
            // callInBackground; a plain Runnable from execute2 is just dropped.
            if (r instanceof Future) {
                ((Future<?>) r).cancel(false);
            }
        }
    }

    /**
     * 定制线程池线程的名称
     */
    public static class NamedThreadFactory implements ThreadFactory {
        /**
         * The counter starts at 1 for each factory, giving names such as Custom-Requester-1 and
         * then Custom-Requester-2.
         */
        public final AtomicInteger threadCount = new AtomicInteger(1);

        public final String prefix;

        public NamedThreadFactory(String prefix) {
            this.prefix = "Custom-" + prefix + "-";
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r
                    , prefix + threadCount.getAndIncrement()
            );
        }
    }

    /**
     * 记录带有返回结果的任务
     *
     * @param <T> 结果类型
     */
    public static class ResultTask<T> implements Runnable {

        /**
         * result stays null until run completes, and it also stays null if the callable throws.
         */
        public Callable<T> callable;

        public T result;

        public ResultTask(Callable<T> callable) {
            this.callable = callable;
        }

        public T getResult() {
            return result;
        }

        @Override
        public void run() {
            try {
                this.result = callable.call();
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
    }

}
