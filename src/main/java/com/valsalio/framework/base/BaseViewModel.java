/*
 * Collects the Rx subscriptions a view model makes and disposes all of them when the ViewModel is
 * cleared.
 */
package com.valsalio.framework.base;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** ViewModel base: subscriptions added here are disposed when the ViewModel is cleared. */
public class BaseViewModel extends ViewModel {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        // clear disposes every added subscription but leaves the composite usable, unlike dispose.
        disposables.clear();
        super.onCleared();
    }
}
