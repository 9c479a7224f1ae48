/*
 * Java-callable forwarders, grouped in class RxExt by @file:JvmName, that pass an Observable or a
 * Single to RxSchedulers.toSimpleSingle.
 */
@file:JvmName("RxExt")

package net.ellazo

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import schedulers.RxSchedulers

/** Work on the background pool, results on the main thread (see RxSchedulers.toSimpleSingle). */
fun <T> toSimpleSingle(observable: Observable<T>): ObservableSource<T> = RxSchedulers.toSimpleSingle(observable)

/**
 * Kotlin picks the overload by the argument's static type.
 */
fun <T> toSimpleSingle(single: Single<T>): SingleSource<T> = RxSchedulers.toSimpleSingle(single)
