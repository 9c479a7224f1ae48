package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for RxLife (not served): {@code .as(RxLife.as(owner))} ends a stream's subscription when the
 * owner (activity, fragment) is destroyed.
 */
public final class RxLife {
    private RxLife() {
    }

    /**
     * RxLife also has as(owner, event) and asOnMain variants, absent here.
     */
    public static <T> RxConverter<T> as(LifecycleOwner owner) {
        return new RxConverter<>(owner);
    }
}
