/*
 * The same pass-through as the deletion mapper, but for plain Boolean streams, returning
 * RxSchedulers.toSimpleSingle's output directly.
 */
package com.valsalio.global.domain.request

import io.reactivex.Observable
import io.reactivex.ObservableSource
import schedulers.RxSchedulers

internal object ForwardMessageSingleMapper : Function1<Observable<Boolean>, ObservableSource<Boolean>> {

    override fun invoke(observable: Observable<Boolean>): ObservableSource<Boolean> {
        return RxSchedulers.toSimpleSingle(observable)
    }
}
