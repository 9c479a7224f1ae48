/*
 * A stateless function object that passes an Observable of MUserBean to toSimpleSingle and returns
 * the source that call produces.
 */
package com.valsalio.global.domain.request

import com.valsalio.global.model.bean.MUserBean
import io.reactivex.Observable
import io.reactivex.ObservableSource
import net.ellazo.toSimpleSingle

internal object LoginPhoneSingle : (Observable<MUserBean>) -> ObservableSource<MUserBean> {
    override fun invoke(observable: Observable<MUserBean>): ObservableSource<MUserBean> = toSimpleSingle(observable)
}
