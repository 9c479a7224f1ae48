package ua.naiksoftware.stomp;

import ua.naiksoftware.stomp.dto.LifecycleEvent;

/**
 * Default bodies of {@link d0_2.d_2}'s callbacks, callable from delegates that override them. A delegate that
 * does not care about an event only logs it.
 */
public final class e0_2 {

    private e0_2() {
    }

    /** Socket closed. */
    public static void b(d0_2.d_2 delegate, LifecycleEvent event) {
        android.util.Log.i(d0_2.TAG, "socket closed (" + delegate.getClass().getSimpleName() + "): " + event);
    }

    /** Socket error. */
    public static void c(d0_2.d_2 delegate, LifecycleEvent event) {
        android.util.Log.w(d0_2.TAG, "socket error (" + delegate.getClass().getSimpleName() + "): " + event);
    }

    /** Server heart-beat missed. */
    public static void d(d0_2.d_2 delegate, LifecycleEvent event) {
        android.util.Log.w(d0_2.TAG, "server heart-beat failed (" + delegate.getClass().getSimpleName() + "): " + event);
    }

    /** Socket opened. */
    public static void e(d0_2.d_2 delegate, LifecycleEvent event) {
        android.util.Log.i(d0_2.TAG, "socket opened (" + delegate.getClass().getSimpleName() + "): " + event);
    }

    /** A new client instance was created for the socket. */
    public static void f(d0_2.d_2 delegate, StompClient stompClient) {
        android.util.Log.i(d0_2.TAG, "new stomp client for " + delegate.getClass().getSimpleName() + ": " + stompClient);
    }
}
