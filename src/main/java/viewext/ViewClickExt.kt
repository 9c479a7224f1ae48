/*
 * Debounces clicks on a view, keeping the last accepted time inside the listener's own closure.
 */
package viewext

import android.os.SystemClock
import android.view.View

/** Click listener that ignores clicks coming within [intervalMillis] of the last accepted one. */
fun View.setOnSingleClickListener(intervalMillis: Long = 500L, onClick: (View) -> Unit) {
    var last = 0L
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        // Zero means no click has been accepted yet; elapsedRealtime never goes backwards.
        if (last == 0L || now - last >= intervalMillis) {
            last = now
            onClick(v)
        }
    }
}
