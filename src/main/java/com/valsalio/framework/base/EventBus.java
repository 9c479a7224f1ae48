/*
 * One process-wide bus instance. getInstance, getDefault and EventBus all return it, and observe
 * and observeEvent are aliases of toObservable.
 */
package com.valsalio.framework.base;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus over one serialized PublishSubject: post(event) from any thread reaches every
 * subscriber of toObservable(event's class or a supertype) on the posting thread; subscribers
 * choose their thread with observeOn. Events posted before a subscription are not replayed.
 */
public final class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    /**
     * toSerialized lets post be called from several threads at once without breaking the Subject's
     * one-at-a-time delivery.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    /** Same singleton (kept for the callers that name it this way). */
    @SuppressWarnings("MethodNameSameAsClassName")
    public static EventBus EventBus() {
        return INSTANCE;
    }

    public void post(Object event) {
        // Null events are dropped here because RxJava 2 subjects reject null values with a
        // NullPointerException.
        if (event != null) {
            bus.onNext(event);
        }
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType filters by an instance check and then casts, so a subscriber for a supertype also
        // receives subclass events.
        return bus.ofType(eventType);
    }

    public <T> Observable<T> observe(Class<T> eventType) {
        return toObservable(eventType);
    }

    public <T> Observable<T> observeEvent(Class<T> eventType) {
        return toObservable(eventType);
    }

    public boolean hasObservers() {
        return bus.hasObservers();
    }
}
