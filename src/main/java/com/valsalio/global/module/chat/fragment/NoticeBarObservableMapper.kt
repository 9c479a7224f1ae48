/*
 * Routes an Observable of Strings through RxSchedulers.toSimpleSingle and returns the result from
 * one shared function object.
 */
package com.valsalio.global.module.chat.fragment

import io.reactivex.Observable
import io.reactivex.ObservableSource
import schedulers.RxSchedulers

internal object NoticeBarObservableMapper : (Observable<String>) -> ObservableSource<String> {
    override fun invoke(observable: Observable<String>): ObservableSource<String> =
        RxSchedulers.toSimpleSingle(observable)
}
