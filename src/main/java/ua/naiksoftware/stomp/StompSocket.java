package ua.naiksoftware.stomp;

/**
 * The app's socket contract over a STOMP client: create, connect, release and reconnect the socket, and take
 * each incoming frame. Defaults for the optional members are in {@link e}.
 *
 * @param <T> the frame type handed to {@link #handleMessage}
 */
public interface StompSocket<T> {

    void createSocket();

    void connectSocket();

    void releaseSocket();

    default void reconnectSocket() {
        e.e(this);
    }

    default boolean isConnected() {
        return e.d(this);
    }

    default void handleMessage(T frame) {
        e.c(this, frame);
    }
}
