/*
 * Runs the TickListener every period milliseconds, 500 by default, on a single background thread.
 * reset or createExecutor must run before start, since only they create the executor.
 */
package app.player;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 计时器，定时运行run方法
 */

public class ProgressTimer {

    public int period = 500;
    public ScheduledExecutorService executor;
    public TickListener listener;
    public Runnable tickTask;

    public interface TickListener {
        void onTick();
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    /**
     * The first tick fires at once, then one follows every period milliseconds.
     */
    public void start() {
        executor.scheduleAtFixedRate(tickTask, 0, period, TimeUnit.MILLISECONDS);
    }

    /**
     * stop clears tickTask, and notifyTick checks it, so a tick that reaches that check after stop
     * does not call the listener.
     */
    public void stop() {
        if (tickTask != null) {
            tickTask = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public void reset() {
        stop();
        createExecutor();
    }

    public void createExecutor() {
        executor = Executors.newSingleThreadScheduledExecutor();
        tickTask = () -> notifyTick();
    }

    public final void notifyTick() {
        if (tickTask != null && listener != null) {
            listener.onTick();
        }
    }
}
