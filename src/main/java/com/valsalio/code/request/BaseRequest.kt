/*
 * Collects Rx subscriptions in one CompositeDisposable. The owning screen must add this object as
 * a lifecycle observer, or onDestroy never fires.
 */
package com.valsalio.code.request

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the request classes a screen's state holds: added to the screen's lifecycle, it
 * disposes the subscriptions given to [addDisposable] when the screen is destroyed.
 */
open class BaseRequest : DefaultLifecycleObserver {
    private val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun clearDisposables() {
        // clear disposes every subscription but keeps the container usable, so later addDisposable
        // calls still take effect.
        disposables.clear()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        disposables.clear()
        super.onDestroy(owner)
    }
}
