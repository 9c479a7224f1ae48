/*
 * Passes a Single holding a list of MyMessage items to RxSchedulers.toSimpleSingle and returns its
 * result, with no state kept.
 */
package com.valsalio.global.module.chat.fragment

import com.valsalio.global.model.bean.im.MyMessage
import io.reactivex.Single
import io.reactivex.SingleSource
import schedulers.RxSchedulers

internal object InvitationRemindSingleMapper : (Single<List<MyMessage>>) -> SingleSource<List<MyMessage>> {
    override fun invoke(single: Single<List<MyMessage>>): SingleSource<List<MyMessage>> =
        RxSchedulers.toSimpleSingle(single)
}
