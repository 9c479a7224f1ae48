package com.valsalio.imui.rxdownload4.manager;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Lets at most a given number of tasks download at once; the others wait, queued, for a slot.
 * One limitation exists per limit, so managers created with the same limit share it.
 */
public final class BasicTaskLimitation {

    public static final Companion Companion = new Companion();

    private static final Map<Integer, BasicTaskLimitation> BY_LIMIT = new HashMap<>();

    private final int maxTasks;
    private int running;
    private final ArrayDeque<TaskManager> waiting = new ArrayDeque<>();

    private BasicTaskLimitation(int maxTasks) {
        this.maxTasks = Math.max(1, maxTasks);
    }

    public static final class Companion {
        private Companion() {
        }

        public BasicTaskLimitation of(int maxTasks) {
            synchronized (BY_LIMIT) {
                BasicTaskLimitation l = BY_LIMIT.get(maxTasks);
                if (l == null) {
                    l = new BasicTaskLimitation(maxTasks);
                    BY_LIMIT.put(maxTasks, l);
                }
                return l;
            }
        }
    }

    /** Runs the task now when a slot is free, else queues it. */
    synchronized void start(TaskManager manager) {
        if (waiting.contains(manager) || manager.isActive()) {
            return;
        }
        if (running < maxTasks) {
            running++;
            manager.run();
        } else {
            waiting.add(manager);
            manager.markQueued();
        }
    }

    /** Takes a waiting task out of the queue; true when it was waiting. */
    synchronized boolean remove(TaskManager manager) {
        return waiting.remove(manager);
    }

    /** A running task ended (done, failed or stopped): the next waiting one gets the slot. */
    synchronized void finished() {
        running = Math.max(0, running - 1);
        TaskManager next = waiting.poll();
        if (next != null) {
            running++;
            next.run();
        }
    }
}
