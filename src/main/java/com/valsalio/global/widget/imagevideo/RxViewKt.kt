/*
 * View helpers for the image viewer: finding a view's host Activity, inflating child layouts, and
 * a click listener that drops repeated taps through an RxJava throttle.
 */
package com.valsalio.global.widget.imagevideo

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

fun Disposable.attachLifecycle(view: View?): Disposable {
    // Null when the host is not an AppCompatActivity.
    val activity:ComponentActivity? = view?.getActivity() as? AppCompatActivity
    activity?.lifecycle

    return this
}
fun View.getActivity(): Activity? {
    return findActivity(this.context)
}

fun findActivity(context: Context?): Activity? {
    if (context == null) return null
    if (context is Activity) return context
    // Wrappers are unwrapped one level per call until an Activity or a non-wrapper context is
    // reached.
    if (context is ContextWrapper) {
        return findActivity(context.baseContext)
    }
    return null
}

fun ViewGroup.inflateView(@LayoutRes layoutResId: Int): View {
    // attachToRoot is false, so the view gets this parent's layout params but is not added to it.
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}

fun View.setOnClickCallback(callback: (View) -> Unit) {
    // Replaces any existing click listener on the view. The first click passes, and further clicks
    // within 500 ms are dropped.
    Observable.create {
            emitter: ObservableEmitter<View> ->
        this.setOnClickListener {
            emitter.onNext(it)
        }
    }.throttleFirst(500, TimeUnit.MILLISECONDS)
            .doOnNext {
                callback(it)
            }.subscribe().attachLifecycle(this)
}
