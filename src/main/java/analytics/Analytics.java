/*
 * Keeps a process-wide list of (subscriber, method) pairs found by reflection: register adds them,
 * unregister drops them by identity, and post builds a BusEvent and invokes every pair with it.
 * Delivery is synchronous on the main thread and goes through a main-thread Handler from any other
 * thread. Every subscriber receives every event, so each must check the event's name itself.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import app.debug.Logger;

import bus.BusEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Named-event bus of the app (not tracking): each call wraps a name (see event.EventNames) and
 * optional data in a bus.BusEvent and delivers it on the main thread to every method annotated
 * with {@link Subscribe} on the registered subscribers.
 */
public final class Analytics {
    private static final String TAG = "Analytics";
    /**
     * Copy-on-write, so delivery iterates over a snapshot, and register or unregister during
     * delivery cannot throw ConcurrentModificationException.
     */
    private static final List<Target> TARGETS = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final class Target {
        final Object subscriber;
        final Method method;

        Target(Object subscriber, Method method) {
            this.subscriber = subscriber;
            this.method = method;
        }
    }

    private Analytics() {
    }

    /** Attaches every @Subscribe method of subscriber that takes one BusEvent; a second call is ignored. */
    public static void register(Object subscriber) {
        if (subscriber == null || isRegistered(subscriber)) {
            return;
        }
        List<Target> found = new ArrayList<>();
        // Walks up to but excluding Object, so inherited and private @Subscribe methods are found;
        // setAccessible below lets private ones be invoked.
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // isAssignableFrom also accepts a parameter typed as a supertype of BusEvent, such
                // as Object.
                if (m.isAnnotationPresent(Subscribe.class) && m.getParameterTypes().length == 1
                        && m.getParameterTypes()[0].isAssignableFrom(BusEvent.class)) {
                    m.setAccessible(true);
                    found.add(new Target(subscriber, m));
                }
            }
        }
        // A subscriber with no matching method is an error rather than a silent no-op.
        if (found.isEmpty()) {
            throw new IllegalArgumentException(subscriber.getClass().getName() + " has no @Subscribe method");
        }
        TARGETS.addAll(found);
    }

    public static void unregister(Object subscriber) {
        // Removing while iterating is allowed on a copy-on-write list; Target does not override
        // equals, so remove matches this exact pair.
        for (Target t : TARGETS) {
            if (t.subscriber == subscriber) {
                TARGETS.remove(t);
            }
        }
    }

    public static boolean isRegistered(Object subscriber) {
        for (Target t : TARGETS) {
            if (t.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    public static <T> void post(String name, T data) {
        BusEvent<T> event = new BusEvent<>(name, data);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            // Off the main thread the call returns before any subscriber runs.
            MAIN.post(() -> deliver(event));
        }
    }

    private static void deliver(BusEvent<?> event) {
        for (Target t : TARGETS) {
            try {
                t.method.invoke(t.subscriber, event);
            } catch (InvocationTargetException e) {
                // A throwing subscriber is logged with its own exception, and the loop goes on to
                // the rest.
                Logger.error(TAG, "subscriber failed on " + event.name, e.getCause());
            } catch (IllegalAccessException e) {
                Logger.error(TAG, "subscriber not accessible", e);
            }
        }
    }

    /**
     * send, onEvent, trackEvent and report(name) are interchangeable: each posts the name with
     * null data.
     */
    public static void send(String name) {
        post(name, null);
    }

    public static void onEvent(String name) {
        post(name, null);
    }

    public static void trackEvent(String name) {
        post(name, null);
    }

    public static void report(String name) {
        post(name, null);
    }

    public static <T> void trackEventWithData(String name, T data) {
        post(name, data);
    }

    public static <T> void track(String name, T data) {
        post(name, data);
    }

    public static <T> void report(String name, T data) {
        post(name, data);
    }
}
