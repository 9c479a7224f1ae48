/*
 * Base64.DEFAULT accepts line breaks in the text, and malformed input throws
 * IllegalArgumentException.
 */
package com.gh.verifyimage.util

import android.util.Base64

/** Decodes the captcha images, which arrive as base64 text. */
object Base64Util {
    @JvmStatic
    fun decode(text: String): ByteArray = Base64.decode(text, Base64.DEFAULT)
}
