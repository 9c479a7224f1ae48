/*
 * Each registered observer is wrapped in a VersionedObserver that remembers the counter value at
 * registration. setValue bumps a shared counter, and a wrapper passes a value on only when the
 * counter has moved past what it last saw. The wrapper map lets removeObserver find the wrapper
 * for the caller's own observer.
 */
package com.valsalio.code.ui.callback;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * LiveData for one-off events: an observer only receives values set after it started observing
 * (no replay of the last value to a new or re-created observer). Read-only side; UnPeekLiveData
 * can set values. Null values are dropped unless allowed.
 */
public class ProtectedUnPeekLiveData<T> extends LiveData<T> {
    /**
     * Starts at -1 and rises once per setValue; clear leaves it unchanged.
     */
    private final AtomicInteger currentVersion = new AtomicInteger(-1);
    private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();
    protected boolean isAllowNullValue;

    private final class VersionedObserver implements Observer<T> {
        private final Observer<? super T> observer;
        private int version;

        VersionedObserver(Observer<? super T> observer, int version) {
            this.observer = observer;
            this.version = version;
        }

        @Override
        public void onChanged(T t) {
            // Example: an observer registered while the counter is 0 gets the replay of value 0
            // when it becomes active, but 0 > 0 fails, so the replay is skipped. After the next
            // setValue the counter is 1 and the new value is delivered.
            if (currentVersion.get() > version) {
                version = currentVersion.get();
                // The stored version moves on even when a null is dropped, so that null is never
                // delivered later.
                if (t != null || isAllowNullValue) {
                    observer.onChanged(t);
                }
            }
        }
    }

    private Observer<T> wrap(Observer<? super T> observer) {
        Observer<T> wrapper = wrappers.get(observer);
        if (wrapper == null) {
            wrapper = new VersionedObserver(observer, currentVersion.get());
            wrappers.put(observer, wrapper);
        }
        return wrapper;
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapper = wrappers.remove(observer);
        if (wrapper == null) {
            wrappers.values().remove(observer);
        }
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    @Override
    protected void setValue(T value) {
        currentVersion.getAndIncrement();
        super.setValue(value);
    }

    /** Forgets the current value (getValue returns null; nothing is sent to observers). */
    public void clear() {
        super.setValue(null);
    }
}
