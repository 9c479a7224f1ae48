/*
 * Ties bus subscriptions to the fragment's lifetime through one composite cleared in onDestroy,
 * with handlers delivered on the main thread.
 */
package com.valsalio.framework.base;

import androidx.fragment.app.Fragment;

import app.debug.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Fragment attached to the app's {@link EventBus}: subscribeEvent delivers events of a type on
 * the main thread until the fragment is destroyed; postEvent publishes one.
 */
public abstract class EventBusFragment extends Fragment {
    private final CompositeDisposable eventSubscriptions = new CompositeDisposable();

    /**
     * Subscriptions last until onDestroy, not onDestroyView, so a handler can run while the
     * fragment has no view. A throwing handler is logged and its subscription ends.
     */
    public <T> void subscribeEvent(Class<T> eventType, Consumer<? super T> handler) {
        eventSubscriptions.add(EventBus.getInstance().toObservable(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handler, e -> Logger.error(getClass().getSimpleName(), "event handler failed", e)));
    }

    public void postEvent(Object event) {
        EventBus.getInstance().post(event);
    }

    @Override
    public void onDestroy() {
        eventSubscriptions.clear();
        super.onDestroy();
    }
}
