/*
 * Disposes a subscription at the owner's ON_DESTROY, adding the observer on the main thread as
 * Lifecycle requires; an owner that is already destroyed disposes it at once.
 */
package com.rxjava.rxlife;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/** Stand-in part of RxLife (not served): disposes one subscription when its owner reaches ON_DESTROY. */
final class LifeBinding implements LifecycleEventObserver {
    private final LifecycleOwner owner;
    private final Disposable disposable;

    private LifeBinding(LifecycleOwner owner, Disposable disposable) {
        this.owner = owner;
        this.disposable = disposable;
    }

    static void bind(LifecycleOwner owner, Disposable disposable) {
        LifeBinding binding = new LifeBinding(owner, disposable);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            binding.attach();
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(binding::attach);
        }
    }

    private void attach() {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            disposable.dispose();
        } else if (!disposable.isDisposed()) {
            owner.getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            disposable.dispose();
            source.getLifecycle().removeObserver(this);
        }
    }
}
