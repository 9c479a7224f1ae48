/*
 * A shared function object that routes an Observable of ChannelBean through
 * RxSchedulers.toSimpleSingle and returns whatever that call produces.
 */
package com.valsalio.global.module.chat.fragment

import com.valsalio.global.model.bean.im.ChannelBean
import io.reactivex.Observable
import io.reactivex.ObservableSource
import schedulers.RxSchedulers

internal object FilterDescriptionObservableMapper : (Observable<ChannelBean>) -> ObservableSource<ChannelBean> {
    override fun invoke(observable: Observable<ChannelBean>): ObservableSource<ChannelBean> =
        RxSchedulers.toSimpleSingle(observable)
}
