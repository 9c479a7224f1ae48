/*
 * Static fallbacks for StompSocketDelegate's callbacks. Each one writes a single log line under
 * BaseStompSocket's tag, naming the delegate's runtime class and the event or client. Open and
 * close events log at info level, while errors and missed server heart-beats log at warning level,
 * so failures stand out in a filtered log. Because the methods are static and take the delegate as
 * a parameter, a delegate that overrides a callback can still call the fallback.
 */
package ua.naiksoftware.stomp;

import ua.naiksoftware.stomp.dto.LifecycleEvent;

/**
 * Default bodies of {@link BaseStompSocket.StompSocketDelegate}'s callbacks, callable from delegates that override them. A delegate that
 * does not care about an event only logs it.
 */
public final class StompSocketDelegateDefaults {

    private StompSocketDelegateDefaults() {
    }

    /** Socket closed. */
    public static void onSocketClosed(BaseStompSocket.StompSocketDelegate delegate, LifecycleEvent event) {
        android.util.Log.i(BaseStompSocket.TAG, "socket closed (" + delegate.getClass().getSimpleName() + "): " + event);
    }

    /** Socket error. */
    public static void onSocketError(BaseStompSocket.StompSocketDelegate delegate, LifecycleEvent event) {
        android.util.Log.w(BaseStompSocket.TAG, "socket error (" + delegate.getClass().getSimpleName() + "): " + event);
    }

    /** Server heart-beat missed. */
    public static void onSocketFailedServerHeartbeat(BaseStompSocket.StompSocketDelegate delegate, LifecycleEvent event) {
        android.util.Log.w(BaseStompSocket.TAG, "server heart-beat failed (" + delegate.getClass().getSimpleName() + "): " + event);
    }

    /** Socket opened. */
    public static void onSocketOpened(BaseStompSocket.StompSocketDelegate delegate, LifecycleEvent event) {
        android.util.Log.i(BaseStompSocket.TAG, "socket opened (" + delegate.getClass().getSimpleName() + "): " + event);
    }

    /** A new client instance was created for the socket. */
    public static void onClientCreated(BaseStompSocket.StompSocketDelegate delegate, StompClient stompClient) {
        // The client is printed through string conversion, so each new instance shows up as its
        // own entry in the log.
        android.util.Log.i(BaseStompSocket.TAG, "new stomp client for " + delegate.getClass().getSimpleName() + ": " + stompClient);
    }
}
