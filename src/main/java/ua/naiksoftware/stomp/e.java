package ua.naiksoftware.stomp;

/**
 * Default bodies of {@link StompSocket}'s optional members, callable from implementers that override them.
 */
public final class e {

    private e() {
    }

    /** Default frame handling: a plain socket has no frame consumer, so the frame is logged and dropped. */
    public static void c(StompSocket<?> socket, Object frame) {
        android.util.Log.d(d0_2.TAG, "frame not handled by " + socket.getClass().getSimpleName() + ": " + frame);
    }

    /**
     * Default connection state: a socket that is an {@link d0_2} answers from its client; a delegate of a
     * {@link d0_2} answers from that socket's client; anything else is not connected.
     */
    public static boolean d(StompSocket<?> socket) {
        d0_2 stompSocket = null;
        if (socket instanceof d0_2) {
            stompSocket = (d0_2) socket;
        } else if (socket instanceof d0_2.d_2) {
            stompSocket = d0_2.socketOf((d0_2.d_2) socket);
        }
        if (stompSocket == null) {
            return false;
        }
        StompClient client = stompSocket.mStompClient;
        return client != null && client.isConnected();
    }

    /** Default reconnect: release the socket, then create and connect it again. */
    public static void e(StompSocket<?> socket) {
        socket.releaseSocket();
        socket.createSocket();
    }
}
