/*
 * Adapts a blocking call into an RxJava ObservableOnSubscribe by running it synchronously inside
 * subscribe.
 */
package schedulers;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Observable.create source that runs {@link #call()} on subscription, emits its value (a null
 * result emits nothing) and completes; an exception from call() becomes onError.
 */
public abstract class CallableOnSubscribe<T> implements ObservableOnSubscribe<T> {

    public abstract T call() throws Exception;

    @Override
    public void subscribe(ObservableEmitter<T> emitter) {
        T value;
        try {
            value = call();
        } catch (Throwable t) {
            // tryOnError drops the error when the subscriber is already disposed, instead of
            // passing it to the global error handler.
            emitter.tryOnError(t);
            return;
        }
        // Emits nothing when the subscriber disposed while call() was running.
        if (emitter.isDisposed()) {
            return;
        }
        if (value != null) {
            emitter.onNext(value);
        }
        emitter.onComplete();
    }
}
