/*
 * Uses the system display metrics, so 16 dp at density 3 gives 48 pixels.
 */
package com.gh.verifyimage.util

import android.content.res.Resources

/** dp to pixels with the screen's density. */
object DensityUtil {
    @JvmStatic
    fun dp(value: Float): Float = value * Resources.getSystem().displayMetrics.density
}
