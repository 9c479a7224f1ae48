/*
 * Hands a Single of Int lists to RxSchedulers.toSimpleSingle and returns that result, from one
 * shared object.
 */
package com.valsalio.global.module.chat.fragment

import io.reactivex.Single
import io.reactivex.SingleSource
import schedulers.RxSchedulers

internal object UserInfoSingleMapper : (Single<List<Int>>) -> SingleSource<List<Int>> {
    override fun invoke(single: Single<List<Int>>): SingleSource<List<Int>> =
        RxSchedulers.toSimpleSingle(single)
}
