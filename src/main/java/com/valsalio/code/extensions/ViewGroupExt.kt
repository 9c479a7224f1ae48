/*
 * Visibility helpers for any View. Each setter writes the visibility property directly, and the
 * toggles treat every non-visible state as hidden.
 */
package com.valsalio.code.extensions

import android.view.View

fun View.setGone() = setVisibleOrGone(false)

fun View.setInvisible() = setVisibleOrInvisible(false)

fun View.isGone() = visibility == View.GONE

fun View.isInvisible() = visibility == View.INVISIBLE

fun View.isVisible() = visibility == View.VISIBLE

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * GONE and INVISIBLE both become VISIBLE, and VISIBLE becomes GONE.
 */
fun View.toggleVisibility() {
    visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
}

fun View.toggleInvisibility() {
    visibility = if (visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}
