/*
 * Entry point for sending requests: get and post build a RequestBean and hand it to a single
 * background thread, so requests run one at a time in submission order.
 */
package app.net

import com.gh.verifyimage.net.RequestMethod
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object RequestSender {

    /**
     * With one thread, a slow request, which can wait through both 10-second timeouts, delays
     * every request queued behind it.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(1)

    fun get(url: String, params: Map<String, Any>? = null, callback: Callback2) {
        send(RequestMethod.GET, url, params, callback)
    }

    fun post(url: String, params: Map<String, Any>? = null, callback: Callback2) {
        send(RequestMethod.POST, url, params, callback)
    }

    fun send(method: RequestMethod, url: String, params: Map<String, Any>? = null, callback: Callback2) {
        val request = RequestBean(
            method = method,
            url = url,
            params = params,
            callback = callback
        )
        enqueue(request)
    }

    fun enqueue(requestBean: RequestBean) {
        executor.execute(ExecutorTask(requestBean))
    }
}
