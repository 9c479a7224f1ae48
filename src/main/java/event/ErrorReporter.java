package event;

import app.debug.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Notification centre of the call (VoIP) layer: observers register for int event codes and
 * post/dispatch/report(code, args...) calls each observer registered for that code, on the
 * posting thread, in registration order. Names that different parts of the layer use for the
 * same event share one code (e.g. CREATE_SOCKET = SOCKET_CREATED, ERROR = CALL_ERROR).
 */
public final class ErrorReporter {
    // socket
    public static final int SOCKET_CREATED = 1;
    /**
     * An alias holds the same number as its partner, so an observer registered under either name
     * receives events posted under the other. Apart from these aliases, the codes are unique
     * across all groups.
     */
    public static final int CREATE_SOCKET = SOCKET_CREATED;
    public static final int SOCKET_CONNECTED = 2;
    public static final int SOCKET_READY = SOCKET_CONNECTED;
    public static final int SOCKET_CLOSED = 3;
    public static final int SOCKET_MESSAGE = 4;
    public static final int ADD_STOMP_FILTER = 5;
    public static final int STOMP_CLIENT_CHANGED = 6;

    // errors (args[0] is a BlackCubeError)
    public static final int CALL_ERROR = 10;
    public static final int ERROR = CALL_ERROR;
    public static final int EVENT_ERROR = CALL_ERROR;
    public static final int TAG = CALL_ERROR;

    // configuration and session
    public static final int CONFIG_CHANGED = 20;
    public static final int CONFIG_UPDATED = CONFIG_CHANGED;
    public static final int EVENT_REINIT = CONFIG_CHANGED;
    public static final int SESSION_CHANGED = 21;
    public static final int EVENT_NOTIFY_SESSION = SESSION_CHANGED;
    public static final int EVENT_SESSION_START = 22;
    public static final int SESSION_END = 23;
    public static final int EVENT_SESSION_END = SESSION_END;
    public static final int EVENT_CALL_IDLE = 24;
    public static final int HANGUP_ACTION = 25;
    public static final int EVENT_HANGUP_ACTION = HANGUP_ACTION;
    public static final int EVENT_HANGUP_DONE = 26;

    // signalling packets to send
    public static final int SEND_INVITE = 30;
    public static final int SEND_ANSWER = 31;
    public static final int SEND_CANDIDATE = 32;
    public static final int SEND_CANCEL = 33;
    public static final int EVENT_TERMINATE = SEND_CANCEL;
    public static final int SEND_BYE = 34;
    public static final int EVENT_TERMINATE_BYE = SEND_BYE;
    public static final int SEND_DISABLE_MEDIA = 35;
    public static final int EVENT_CHANGE_MEDIA_TYPE = SEND_DISABLE_MEDIA;
    public static final int SEND_HEARTBEAT = 36;
    public static final int EVENT_HEARTBEAT = SEND_HEARTBEAT;
    public static final int SEND_CONNECTED = 37;
    public static final int SEND_TRY_REINVITE = 38;
    public static final int QUERY_DECODERS = 39;
    public static final int DECODER_REGISTERED = 40;

    // call state
    public static final int PEER_CONNECTING = 50;
    public static final int PEER_CONNECTED = 51;
    public static final int PEER_CLOSED = 52;
    public static final int REMOTE_JOINED = 53;
    public static final int FIRST_PACKET_RECEIVED = 54;
    public static final int CALL_OUTGOING = 55;
    public static final int CALL_INCOMING = 56;
    public static final int IN_CALL = 57;
    public static final int CALL_CONNECTING = 58;
    public static final int CALL_CONNECTED = 59;
    public static final int INCOMING_CALL_CONNECTED = 60;
    public static final int LOCAL_PREVIEW = 61;
    public static final int CONSULT = 62;
    public static final int QUALITY_CHANGED = 63;

    /**
     * The map values are CopyOnWriteArrayLists, so post iterates a snapshot of a code's list.
     * Observers may therefore register or unregister, even from inside onEvent, without a
     * ConcurrentModificationException. An observer added during a post is first called on the next
     * post. Lists emptied by removal stay in the map.
     */
    private static final Map<Integer, List<EventObserver>> OBSERVERS = new ConcurrentHashMap<>();

    private ErrorReporter() {
    }

    /** Registers observer for code; registering the same pair twice has no further effect. */
    public static void register(EventObserver observer, int code) {
        // A null observer is ignored rather than stored, so post never meets a null entry.
        if (observer == null) {
            return;
        }
        // computeIfAbsent creates a code's list atomically, so two first registrations for the
        // same code on different threads share one list.
        List<EventObserver> list = OBSERVERS.computeIfAbsent(code, k -> new CopyOnWriteArrayList<>());
        // The contains check keeps one entry per observer and code, so a single post calls that
        // observer once, however often it registered.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public static void addObserver(EventObserver observer, int code) {
        register(observer, code);
    }

    public static void addListener(EventObserver observer, int code) {
        register(observer, code);
    }

    public static void removeListener(EventObserver observer, int code) {
        // Removing from a code nobody registered for, or removing an observer that is not in the
        // list, does nothing.
        List<EventObserver> list = OBSERVERS.get(code);
        if (list != null) {
            list.remove(observer);
        }
    }

    public static void unregister(EventObserver observer) {
        // Walks every code's list, so one call detaches an observer that registered for many
        // codes.
        for (List<EventObserver> list : OBSERVERS.values()) {
            list.remove(observer);
        }
    }

    public static void post(int code, Object... args) {
        List<EventObserver> list = OBSERVERS.get(code);
        if (list == null) {
            return;
        }
        for (EventObserver observer : list) {
            // An exception thrown by an observer propagates to the caller of post, and the
            // remaining observers of this post are not called.
            observer.onEvent(code, args);
        }
    }

    public static void dispatch(int code, Object... args) {
        post(code, args);
    }

    public static void report(int code, Object... args) {
        post(code, args);
    }

    /** A failure outside the call flow: only logged, with its source. */
    public static void report(Object source, Throwable error) {
        // A call such as report(CALL_ERROR, throwable) binds to this overload, because Java tries
        // boxing the int before it tries varargs. It is then logged under the tag Integer and
        // posted to no observer. A null source logs under the name ErrorReporter.
        Logger.error(source == null ? "ErrorReporter" : source.getClass().getSimpleName(), "reported error", error);
    }
}
