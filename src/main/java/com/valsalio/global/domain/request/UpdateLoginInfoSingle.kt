/*
 * A stateless object that forwards an Observable of Any-to-Any maps to toSimpleSingle and returns
 * the resulting source.
 */
package com.valsalio.global.domain.request

import io.reactivex.Observable
import io.reactivex.ObservableSource
import net.ellazo.toSimpleSingle

internal object UpdateLoginInfoSingle : (Observable<Map<Any, Any>>) -> ObservableSource<Map<Any, Any>> {
    override fun invoke(observable: Observable<Map<Any, Any>>): ObservableSource<Map<Any, Any>> = toSimpleSingle(observable)
}
