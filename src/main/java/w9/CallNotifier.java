/*
 * A singleton around a screen-bright wake lock that also turns the screen on when acquired. start
 * and stop are synchronized, so they never interleave on the shared wakeLock field.
 */
package w9;

import android.content.Context;
import android.os.PowerManager;

/**
 * Wakes the screen while a call rings, so the incoming-call screen is seen even with the phone locked;
 * the wake lock ends with {@link #stop()} or after one minute.
 */
public final class CallNotifier {
    private static final long RING_TIMEOUT_MS = 60_000L;
    private static volatile CallNotifier instance;

    private final PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    private CallNotifier(Context context) {
        powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
    }

    public static CallNotifier getInstance(Context context) {
        if (instance == null) {
            synchronized (CallNotifier.class) {
                if (instance == null) {
                    instance = new CallNotifier(context);
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public synchronized void start() {
        // A lock that is still held makes start a no-op; a lock that has timed out is replaced by
        // a fresh one.
        if (powerManager == null || (wakeLock != null && wakeLock.isHeld())) {
            return;
        }
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "valsalio:call-ring");
        // Not reference-counted, so the single release in stop ends the lock however many times
        // acquire ran.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire(RING_TIMEOUT_MS);
    }

    public synchronized void stop() {
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            // Dropping the reference lets the next start build a new lock.
            wakeLock = null;
        }
    }
}
