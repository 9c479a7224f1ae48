/*
 * Adapts ResultObserver callbacks into Result values on a MutableLiveData: each item as success,
 * an error as failed with code 0, and completion as complete.
 */
package net.ellazo;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import result.Result;

public class LiveDataObserver<T> extends ResultObserver<T> {
    public final MutableLiveData<Result<T>> liveData;

    public LiveDataObserver(@NonNull MutableLiveData<Result<T>> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onError(String errorMessage) {
        // LiveData.setValue must run on the main thread, so all three callbacks have to arrive
        // there.
        this.liveData.setValue(Result.failed(0, errorMessage));
    }

    @Override
    public void onNext(T t) {
        this.liveData.setValue(Result.success(t));
    }

    @Override
    public void onComplete() {
        this.liveData.setValue(Result.complete());
    }
}
