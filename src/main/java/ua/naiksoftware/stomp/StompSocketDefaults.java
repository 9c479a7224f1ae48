package ua.naiksoftware.stomp;

/**
 * Default bodies of {@link StompSocket}'s optional members, callable from implementers that override them.
 */
public final class StompSocketDefaults {

    private StompSocketDefaults() {
    }

    /** Default frame handling: a plain socket has no frame consumer, so the frame is logged and dropped. */
    public static void handleMessage(StompSocket<?> socket, Object frame) {
        android.util.Log.d(BaseStompSocket.TAG, "frame not handled by " + socket.getClass().getSimpleName() + ": " + frame);
    }

    /**
     * Default connection state: a socket that is an {@link BaseStompSocket} answers from its client; a delegate of a
     * {@link BaseStompSocket} answers from that socket's client; anything else is not connected.
     */
    public static boolean isConnected(StompSocket<?> socket) {
        BaseStompSocket stompSocket = null;
        if (socket instanceof BaseStompSocket) {
            stompSocket = (BaseStompSocket) socket;
        } else if (socket instanceof BaseStompSocket.StompSocketDelegate) {
            stompSocket = BaseStompSocket.socketOf((BaseStompSocket.StompSocketDelegate) socket);
        }
        if (stompSocket == null) {
            return false;
        }
        StompClient client = stompSocket.mStompClient;
        return client != null && client.isConnected();
    }

    /** Default reconnect: release the socket, then create and connect it again. */
    public static void reconnectSocket(StompSocket<?> socket) {
        socket.releaseSocket();
        socket.createSocket();
        socket.connectSocket();
    }
}
