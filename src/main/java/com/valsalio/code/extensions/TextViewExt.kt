/*
 * Sets the text only when it is non-null, and shows the view only when the text is non-blank.
 */
package com.valsalio.code.extensions

import android.widget.TextView

fun TextView.setTextOrHide(s: String?) {
    s?.let { setText(it) }
    setVisibleOrGone(!s.isNullOrBlank())
}

fun TextView.setTextOrInvisible(s: String?) {
    s?.let { setText(it) }
    setVisibleOrInvisible(!s.isNullOrBlank())
}
