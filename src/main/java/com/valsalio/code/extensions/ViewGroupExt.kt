package com.valsalio.code.extensions

import android.view.View
import android.view.ViewGroup

fun ViewGroup.setGone() = setVisibleOrGone(false)

fun ViewGroup.setInvisible() = setVisibleOrInvisible(false)

fun ViewGroup.isGone() = visibility == View.GONE

fun ViewGroup.isInvisible() = visibility == View.INVISIBLE

fun ViewGroup.isVisible() = visibility == View.VISIBLE

fun ViewGroup.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun ViewGroup.setVisibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun ViewGroup.toggleVisibility() {
    // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
    visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
}

fun ViewGroup.toggleInvisibility() {
    visibility = if (visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
}

fun ViewGroup.setVisible() {
    visibility = View.VISIBLE
}
