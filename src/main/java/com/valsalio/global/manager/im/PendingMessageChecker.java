/*
 * Tracks sent messages that still await a server result and fails any still pending after three
 * minutes. addPendingMessage stores a message by local id and, if no check is running, starts a
 * repeating PendingCheckTask. Each run removes messages whose status changed and fails those at
 * status 999 older than the timeout. Once the map is empty the task cancels itself and clears
 * checkScheduled, so the next add starts a fresh schedule.
 */
package com.valsalio.global.manager.im;

import com.valsalio.framework.utils.ConversationManager;
import com.valsalio.framework.utils.ThreadUtils2;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.repository.LocalRepository;

import app.debug.Logger;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Collection;
import java.util.Map;

import analytics.Analytics;

public class PendingMessageChecker {
    public static final Map<String, MyMessage> pendingMessages = new ConcurrentHashMap<>();
    /**
     * 3 * 60 * 1000 = 180000 ms; a message updated at time T is failed by the first check after T
     * + 180000.
     */
    public static final long timeoutMillis = 3 * 60 * 1000;
    /**
     * Read and written under the class lock in addPendingMessage and PendingCheckTask, so only one
     * repeating check exists at a time.
     */
    public static boolean checkScheduled = false;

    public static Map<String, MyMessage> getPendingMessages() {
        return pendingMessages;
    }

    public static boolean setCheckScheduled(boolean scheduled) {
        checkScheduled = scheduled;
        return checkScheduled;
    }

    public static void failMessage(MyMessage message) {
        handleMessageFailed(message);
    }

    public static void notifyCallbackError(MyMessage message) {
        message.getCallBack().onError(message);
    }

    public static void handleMessageFailed(MyMessage message) {
        Logger.warn("onMessageFailed --> TempKey:" + message.getTempKey() + " uuid:" + message.getUuid());
        // Status -1 marks the message as failed before it is persisted, so the stored copy
        // reflects the failure.
        message.setStatus(-1);
        LocalRepository.getInstance().saveDestructMessage(message);
        try {
            if (message.getCallBack() != null) {
                // The callback runs later on the UI thread, so this catch covers only posting the
                // task, not exceptions thrown inside onError.
                ThreadUtils2.runOnUiThread(() -> notifyCallbackError(message));
            }
        } catch (Exception e) {
            Logger.error("onMessageFailed --> error:" + e.getMessage(), e);
        }
        Analytics.send("update_message_state");
    }

    public static synchronized void addPendingMessage(MyMessage message) {
        // A second message with the same local id replaces the first.
        pendingMessages.put(message.getLocalId(), message);
        if (!checkScheduled) {
            checkScheduled = true;
            // The arguments 10000 and 5000 are passed to the repeating schedule; the flag is set
            // first so concurrent adds cannot schedule twice.
            ConversationManager.scheduleRepeating(new PendingCheckTask(), 10000, 5000);
        }
    }

    public static class PendingCheckTask implements Runnable {
        @Override
        public void run() {
            synchronized (PendingMessageChecker.class) {
                if (pendingMessages.isEmpty()) {
                    Logger.debug("CheckTask --> cancelSchedule");
                    // Cancelling and clearing the flag together under the class lock keeps
                    // addPendingMessage from seeing a stale true and never rescheduling.
                    ConversationManager.cancel2(this);
                    setCheckScheduled(false);
                    return;
                }

                Logger.debug("CheckTask --> start check");
                Collection<MyMessage> messages = getPendingMessages().values();
                // Removing entries from the ConcurrentHashMap while iterating its values is
                // allowed; the iterator does not throw.
                for (MyMessage message : messages) {
                    if (message.getStatus() == 999) { //状态仍为 999 时才检查是否超时
                        long updateTime = message.getUpdatedAtLong();
                        if (System.currentTimeMillis() - updateTime > timeoutMillis) {
                            failMessage(message);
                            getPendingMessages().remove(message.getLocalId());
                        }
                    } else { //状态已经被其它方式更改，不需再处理
                        getPendingMessages().remove(message.getLocalId());
                    }
                }
            }
        }
    }
}
