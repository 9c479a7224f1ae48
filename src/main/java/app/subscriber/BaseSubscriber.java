/*
 * RxJava Observer base that does nothing by default except map errors. onError logs the throwable
 * and passes a code and message to onApiError, which subclasses override. A Retrofit HttpException
 * supplies its HTTP status code and message; any other throwable gives code -1 and its own
 * getMessage, which may be null.
 */
package app.subscriber;

import app.debug.Logger;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

import retrofit2.HttpException;

public abstract class BaseSubscriber<T> implements Observer<T> {
    public static final String TAG = "BaseSubscriber";

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NotNull T response) {
    }

    public void onApiError(int code, String msg){

    }

    @Override
    public void onError(@NotNull Throwable throwable) {
        Logger.logThrowable(TAG, throwable);
        int code = -1;
        String msg = throwable.getMessage();

        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException)throwable;
            code = exception.code();
            msg = exception.message();
        }

        onApiError(code, msg);
    }

    @Override
    public void onComplete() {

    }

}
