package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/** Stand-in for RxLife's FlowableLife (RxLife is not served): subscriptions end with the owner's lifecycle. */
public final class FlowableLife<T> {
    private final Flowable<T> upstream;
    private final LifecycleOwner owner;

    FlowableLife(Flowable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public Disposable subscribe() {
        return subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    /**
     * RxLife's FlowableLife also has one- and two-callback and Subscriber overloads, which this
     * stub lacks.
     */
    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
        Disposable d = upstream.subscribe(onNext, onError, onComplete);
        LifeBinding.bind(owner, d);
        return d;
    }
}
