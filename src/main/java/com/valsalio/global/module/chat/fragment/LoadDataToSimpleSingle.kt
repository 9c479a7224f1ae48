/*
 * Hands an Observable of MUserInfo to RxSchedulers.toSimpleSingle, packaged as a Kotlin function
 * object that can be passed around.
 */
package com.valsalio.global.module.chat.fragment

import com.valsalio.global.model.bean.MUserInfo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import schedulers.RxSchedulers

private object LoadDataToSimpleSingle : (Observable<MUserInfo>) -> ObservableSource<MUserInfo> {
    override fun invoke(it: Observable<MUserInfo>) = RxSchedulers.toSimpleSingle(it)
}
