/*
 * Each helper writes visibility or layout straight onto the receiver. show and hide are opposites,
 * and setShown is show under another name.
 */
package com.valsalio.code.extensions

import android.view.View

/** Visibility shortcuts on any View. */
fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/** Visible, or gone when show is false. */
fun View.show(show: Boolean = true) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/** Gone, or visible when hide is false. */
fun View.hide(hide: Boolean = true) {
    visibility = if (hide) View.GONE else View.VISIBLE
}

fun View.setShown(shown: Boolean) = show(shown)

/** Sets the layout height in pixels. */
fun View.setHeight(height: Int) {
    // A view without layout params, such as one not yet in a parent, is left unchanged.
    // Reassigning the params makes the view request a new layout.
    val lp = layoutParams ?: return
    lp.height = height
    layoutParams = lp
}

/** Stacking layer among siblings: below (negative), level with (0) or above (positive) them. */
fun View.setDisplayLayer(layer: Int) {
    translationZ = layer.toFloat()
}
