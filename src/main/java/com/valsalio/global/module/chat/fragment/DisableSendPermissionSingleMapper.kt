/*
 * Hands a Single of Booleans to RxSchedulers.toSimpleSingle and returns its result, as one shared
 * function object.
 */
package com.valsalio.global.module.chat.fragment

import io.reactivex.Single
import io.reactivex.SingleSource
import schedulers.RxSchedulers

internal object DisableSendPermissionSingleMapper : (Single<Boolean>) -> SingleSource<Boolean> {
    override fun invoke(single: Single<Boolean>): SingleSource<Boolean> = RxSchedulers.toSimpleSingle(single)
}
