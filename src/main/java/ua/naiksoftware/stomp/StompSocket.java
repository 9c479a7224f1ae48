/*
 * The lifecycle contract a STOMP socket implements: implementers must supply create, connect and
 * release, while reconnect, connection state and frame handling fall back to static bodies that an
 * override can still call explicitly.
 */
package ua.naiksoftware.stomp;

/**
 * The app's socket contract over a STOMP client: create, connect, release and reconnect the socket, and take
 * each incoming frame. Defaults for the optional members are in {@link StompSocketDefaults}.
 *
 * @param <T> the frame type handed to {@link #handleMessage}
 */
public interface StompSocket<T> {

    void createSocket();

    void connectSocket();

    void releaseSocket();

    default void reconnectSocket() {
        StompSocketDefaults.reconnectSocket(this);
    }

    default boolean isConnected() {
        return StompSocketDefaults.isConnected(this);
    }

    default void handleMessage(T frame) {
        StompSocketDefaults.handleMessage(this, frame);
    }
}
