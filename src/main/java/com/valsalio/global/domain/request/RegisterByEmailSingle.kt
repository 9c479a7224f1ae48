/*
 * A stateless function object for RegisterByEmailResponse streams: invoke hands the given
 * Observable to toSimpleSingle and returns whatever ObservableSource that call builds.
 */
package com.valsalio.global.domain.request

import com.valsalio.global.model.bean.RegisterByEmailResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import net.ellazo.toSimpleSingle

internal object RegisterByEmailSingle : (Observable<RegisterByEmailResponse>) -> ObservableSource<RegisterByEmailResponse> {
    override fun invoke(observable: Observable<RegisterByEmailResponse>): ObservableSource<RegisterByEmailResponse> = toSimpleSingle(observable)
}
