/*
 * Pairs an optional text with a half-open highlight range and checks whether that range can be
 * applied to the text.
 */
package com.valsalio.global.model.bean

/**
 * A text with one highlighted range, [start, end) in character positions. A range of 0..0 means
 * nothing is highlighted.
 */
data class LightText(val text: String?, val start: Int, val end: Int) {

    /** True when the range lies inside the text and covers at least one character. */
    fun isLightWorkable(): Boolean {
        val value = text ?: return false
        // Requires 0 <= start < end <= length. For "hello", 1..3 passes; 0..0 fails because start
        // must be below end; 2..9 fails on length.
        return start in 0 until end && end <= value.length
    }
}
