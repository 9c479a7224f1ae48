package viewext

import android.os.SystemClock
import android.view.View

/**
 * Click listener that ignores taps coming within [intervalMs] of the last accepted one, so a
 * double tap does not run an action (a logout, a mute toggle) twice.
 */
fun View.setOnSingleClickListener(intervalMs: Long = 500L, onClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= intervalMs) {
            lastClick = now
            onClick(view)
        }
    }
}
