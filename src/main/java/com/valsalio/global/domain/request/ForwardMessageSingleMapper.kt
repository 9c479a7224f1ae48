package com.valsalio.global.domain.request

import functions.OneArgFunction
import io.reactivex.Observable
import io.reactivex.ObservableSource
import schedulers.RxSchedulers

internal object ForwardMessageSingleMapper : OneArgFunction<Observable<Boolean>, ObservableSource<Boolean>> {

    /**
     * Same scheduling wrapper as DeleteMessageSingleMapper, applied to a forward stream of Boolean
     * rather than Result.
     */
    override fun invoke(observable: Observable<Boolean>): ObservableSource<Boolean> {
        return RxSchedulers.toSimpleSingle(observable)
    }
}
