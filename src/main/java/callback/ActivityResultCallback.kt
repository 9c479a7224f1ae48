/*
 * Adapts the nullable onResult of the activityresult interface to non-null handlers. A missing
 * code counts as RESULT_CANCELED, and missing data becomes an empty Intent before handleResult
 * runs.
 */
package callback

import android.app.Activity
import android.content.Intent

/**
 * Result callback as a class: every result goes to handleResult(resultCode, data); a RESULT_OK
 * result with data also goes to handleData. T is the result-code type its subclasses name.
 */
abstract class ActivityResultCallback<T> : activityresult.ActivityResultCallback {

    abstract fun handleResult(resultCode: Int, result: Intent)

    open fun handleData(result: Intent) {
    }

    override fun onResult(resultCode: Int?, data: Intent?) {
        val code = resultCode ?: Activity.RESULT_CANCELED
        val result = data ?: Intent()
        handleResult(code, result)
        // Checks the original data, not the empty Intent put in its place, so handleData only sees
        // a real result.
        if (code == Activity.RESULT_OK && data != null) {
            handleData(data)
        }
    }
}
