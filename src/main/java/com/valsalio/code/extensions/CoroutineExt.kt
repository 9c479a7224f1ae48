package com.valsalio.code.extensions

import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.delay

// Runs block up to times attempts with a growing delay after each failure, then one last unguarded attempt.
suspend fun <T> retry(times: Int = 5, initialDelay: Long = 1000, delayFactor: Double = 2.0, block: suspend () -> T): T {
    // With the defaults the waits are 1000, 2000, 4000, 8000 and 16000 ms before the final
    // attempt.
    var currentDelay = initialDelay
    repeat(times) {
        try {
            // A success returns from retry itself, skipping the delay below.
            return block()
        } catch (e: Exception) {
            LogUtils.e(e)
        }
        delay(currentDelay)
        currentDelay = (currentDelay * delayFactor).toLong()
    }
    // This attempt is outside the try, so its exception reaches the caller; with times 0 it is the
    // only attempt.
    return block()
}
