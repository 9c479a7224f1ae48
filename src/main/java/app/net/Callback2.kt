/*
 * Implementers must handle a null e in onError: a null there means a non-200 reply, not a thrown
 * exception.
 */
package app.net

/**
 * Result of one captcha HTTP request, delivered on the main thread: the response text of an
 * HTTP 200, or the exception (null for any other HTTP status).
 */
interface Callback2 {
    fun onSuccess(r: String)

    fun onError(e: Exception?)
}
