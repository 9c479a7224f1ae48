/*
 * Delivers conversation-deleted events to registered listeners through a shared singleton.
 * notifyConversationDeleted waits 500 ms on the TaskExecutor scheduler, then hands the loop to its
 * executor, so listeners run off the caller's thread and after a delay.
 */
package com.valsalio.global.manager.im;

import app.crash.TaskExecutor;

import com.valsalio.global.model.dbmodel.channel.SocketDeleteConversationDB;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class ConversationDeleteNotifier {
    /**
     * Eagerly created singleton; getInstance just returns it.
     */
    public static final ConversationDeleteNotifier INSTANCE = new ConversationDeleteNotifier();
    public final List<ConversationDeleteListener> listeners = new CopyOnWriteArrayList<>();

    public static ConversationDeleteNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyConversationDeleted(final SocketDeleteConversationDB data) {
        // The scheduled task only re-dispatches, so the scheduler thread is not held while
        // listeners run.
        TaskExecutor.getInstance().scheduler().schedule(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.getInstance().executor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The list is copy-on-write, so a listener may be added or removed during
                        // this loop while it iterates over a snapshot. The boolean each
                        // listener returns is ignored.
                        for (ConversationDeleteListener listener : listeners) {
                            listener.onConversationDeleted(data);
                        }
                    }
                });
            }
        }, 500, TimeUnit.MILLISECONDS);
    }

    public void addListener(ConversationDeleteListener listener) {
        // Duplicates are not filtered, so adding the same listener twice makes it run twice per
        // event.
        listeners.add(listener);
    }

    public void removeListener(ConversationDeleteListener listener) {
        listeners.remove(listener);
    }

    public interface ConversationDeleteListener {
        boolean onConversationDeleted(SocketDeleteConversationDB socketDeleteConversationDB);

    }
}
