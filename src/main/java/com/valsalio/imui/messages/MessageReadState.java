/*
 * Process-wide map from message id to a state number. The mark methods raise the number, the
 * queries compare against it, and clear wipes every entry. Because the map is concurrent, socket
 * threads can mark states while the UI thread queries them.
 */
package com.valsalio.imui.messages;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the socket has said about each message id during this run: new, received by the other side, or read.
 * A state only moves forward, so a late "received" never undoes "read". Stored rows and list items take the
 * state over when they are written or bound, since the frames may arrive before them.
 */
public final class MessageReadState {

    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_NEW = 0;
    public static final int STATE_RECEIVED = 1;
    public static final int STATE_READ = 2;

    private static final Map<String, Integer> STATES = new ConcurrentHashMap<>();

    private MessageReadState() {
    }

    private static void advance(String messageId, int state) {
        // Null ids are ignored, since ConcurrentHashMap refuses null keys.
        if (messageId == null) {
            return;
        }
        // merge with Math::max keeps the higher value atomically per key. For example, READ (2)
        // followed by a late RECEIVED (1) stays 2.
        STATES.merge(messageId, state, Math::max);
    }

    public static void markNew(String messageId) {
        advance(messageId, STATE_NEW);
    }

    public static void markAcked(String messageId) {
        advance(messageId, STATE_RECEIVED);
    }

    public static void markRead(String messageId) {
        advance(messageId, STATE_READ);
    }

    public static int getState(String messageId) {
        Integer state = messageId == null ? null : STATES.get(messageId);
        // Unmarked ids and null give STATE_UNKNOWN (-1), which is below every threshold the
        // queries test.
        return state == null ? STATE_UNKNOWN : state;
    }

    /** Received by the other side (or already read). */
    public static boolean isReceived(String messageId) {
        return getState(messageId) >= STATE_RECEIVED;
    }

    /** Same as {@link #isReceived}: the delivery is confirmed. */
    public static boolean isDelivered(String messageId) {
        return isReceived(messageId);
    }

    public static boolean isRead(String messageId) {
        return getState(messageId) == STATE_READ;
    }

    /** Forgets every state (logout). */
    public static void clear() {
        STATES.clear();
    }
}
