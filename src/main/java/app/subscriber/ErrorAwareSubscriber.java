/*
 * Makes subclasses implement onNext and onError, replacing BaseSubscriber's logging error handler.
 */
package app.subscriber;

public abstract class ErrorAwareSubscriber<T> extends BaseSubscriber<T> {
    @Override
    public abstract void onNext(T value);

    @Override
    public abstract void onError(Throwable error);

}
