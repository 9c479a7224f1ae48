package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Flowable;
import io.reactivex.FlowableConverter;
import io.reactivex.Observable;
import io.reactivex.ObservableConverter;

/** Stand-in for RxLife's converter (RxLife is not served): wraps a stream in its lifecycle-bound form. */
public final class RxConverter<T> implements ObservableConverter<T, ObservableLife<T>>, FlowableConverter<T, FlowableLife<T>> {
    private final LifecycleOwner owner;

    RxConverter(LifecycleOwner owner) {
        this.owner = owner;
    }

    /**
     * Only Observable and Flowable convert here; RxLife's RxConverter also handles Single, Maybe
     * and Completable.
     */
    @Override
    public ObservableLife<T> apply(Observable<T> upstream) {
        return new ObservableLife<>(upstream, owner);
    }

    @Override
    public FlowableLife<T> apply(Flowable<T> upstream) {
        return new FlowableLife<>(upstream, owner);
    }
}
