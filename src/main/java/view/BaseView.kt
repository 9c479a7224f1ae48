/*
 * The screen callbacks UIObserver drives: loading state, coded errors with optional messages, and
 * toasts.
 */
package view

/** What a screen offers UIObserver: a loading indicator, error reporting and short messages. */
interface BaseView {
    fun showLoading()

    fun hideLoading()

    fun onError(code: Int, message: String?)

    fun showToast(message: String)
}
