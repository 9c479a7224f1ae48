/*
 * Sends an Observable of ChannelBeanDB records through RxSchedulers.toSimpleSingle and returns
 * that result; the object keeps no state of its own.
 */
package com.valsalio.global.module.chat.fragment

import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB
import io.reactivex.Observable
import io.reactivex.ObservableSource
import schedulers.RxSchedulers

internal object IgnoredDescriptionObservableMapper : (Observable<ChannelBeanDB>) -> ObservableSource<ChannelBeanDB> {
    override fun invoke(observable: Observable<ChannelBeanDB>): ObservableSource<ChannelBeanDB> =
        RxSchedulers.toSimpleSingle(observable)
}
