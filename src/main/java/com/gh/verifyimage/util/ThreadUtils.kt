/*
 * Runs the block at once when already on the main thread; otherwise it posts the block to run
 * later on the main looper's queue.
 */
package com.gh.verifyimage.util

import android.os.Handler
import android.os.Looper

/** Hands work from the request thread back to the main thread. */
object ThreadUtils {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
