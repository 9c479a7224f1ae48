/*
 * Requires subclasses to handle onNext while keeping BaseSubscriber's error mapping.
 */
package app.subscriber;

public abstract class EventSubscriber<T> extends BaseSubscriber<T> {
    @Override
    public abstract void onNext(T value);
}
