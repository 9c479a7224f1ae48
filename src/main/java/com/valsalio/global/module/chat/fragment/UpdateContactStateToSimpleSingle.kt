/*
 * A function object that hands an Observable of maps to RxSchedulers.toSimpleSingle, so the call
 * can go wherever a Kotlin function of that type is expected.
 */
package com.valsalio.global.module.chat.fragment

import io.reactivex.Observable
import io.reactivex.ObservableSource
import schedulers.RxSchedulers

private object UpdateContactStateToSimpleSingle : (Observable<Map<*, *>>) -> ObservableSource<Map<*, *>> {
    override fun invoke(it: Observable<Map<*, *>>) = RxSchedulers.toSimpleSingle(it)
}
