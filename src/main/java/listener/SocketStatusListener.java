package listener;

/**
 * Told how the chat socket's connection changes; each callback is optional.
 */
public interface SocketStatusListener {

    default void onConnecting() {
    }

    /** The socket is up and its topics are subscribed. */
    default void onConnected() {
    }

    default void onDisconnected() {
    }

    default void onReconnecting() {
    }

    default void onNetworkLost() {
    }

    default void onError() {
    }
}
