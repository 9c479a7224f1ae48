/*
 * Passes an Observable of maps through RxSchedulers.toSimpleSingle and returns that result, held
 * as a single shared function object.
 */
package com.valsalio.global.module.chat.fragment

import io.reactivex.Observable
import io.reactivex.ObservableSource
import schedulers.RxSchedulers

internal object ExitChatObservableMapper : (Observable<Map<*, *>>) -> ObservableSource<Map<*, *>> {
    override fun invoke(observable: Observable<Map<*, *>>): ObservableSource<Map<*, *>> =
        RxSchedulers.toSimpleSingle(observable)
}
