/*
 * A stateless function object that passes an observable of Result<Boolean> through
 * RxSchedulers.toSimpleSingle and returns its output.
 */
package com.valsalio.global.domain.request

import io.reactivex.Observable
import io.reactivex.ObservableSource
import schedulers.RxSchedulers
import result.Result

internal object DeleteMessageSingleMapper :
    Function1<Observable<Result<Boolean>>, ObservableSource<Result<Boolean>>> {

    /**
     * Being an object, one shared instance serves every caller.
     */
    override fun invoke(observable: Observable<Result<Boolean>>): ObservableSource<Result<Boolean>> {
        return RxSchedulers.toSimpleSingle(observable)
    }
}
