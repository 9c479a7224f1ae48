@file:JvmName("RxExt")

package net

import io.reactivex.Observable
import schedulers.RxSchedulers

/** Background pool upstream, main thread downstream, for `compose { it.toSimpleSingle() }`. */
fun <T> Observable<T>.toSimpleSingle(): Observable<T> = RxSchedulers.toSimpleSingle(this)

/** Wraps a value as a one-item Observable (inside flatMap). */
fun <T : Any> T.asObservable(): Observable<T> = Observable.just(this)
