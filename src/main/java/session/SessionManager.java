/*
 * Keeps a static active flag and a copy-on-write listener list; login and logout set the flag
 * first, then notify each listener in turn.
 */
package session;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Session start/end hub: the app event handler calls onUserLogin / onUserLogout when the
 * "user_login" / "user_logout" events arrive, and every registered listener is told, in
 * registration order.
 */
public final class SessionManager {
    public interface SessionListener {
        void onLogin();

        void onLogout();
    }

    /**
     * Copy-on-write lets listeners add or remove listeners during a notification, because the loop
     * walks a snapshot.
     */
    private static final List<SessionListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile boolean active;

    private SessionManager() {
    }

    public static void addListener(SessionListener listener) {
        // Null and duplicate listeners are ignored, so each listener is told once per event.
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeListener(SessionListener listener) {
        LISTENERS.remove(listener);
    }

    /** Whether a session was started (onUserLogin) and not yet ended. */
    public static boolean isActive() {
        return active;
    }

    public static void onUserLogin() {
        // Set before notifying, so listeners that call isActive() already see the new state.
        active = true;
        for (SessionListener l : LISTENERS) {
            l.onLogin();
        }
    }

    public static void onUserLogout() {
        active = false;
        for (SessionListener l : LISTENERS) {
            l.onLogout();
        }
    }
}
