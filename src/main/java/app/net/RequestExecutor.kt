/*
 * Runs one request synchronously on the calling thread with HttpURLConnection and reports the
 * outcome to the request's callback through ThreadUtils.runOnMain. execute builds the URL, sets
 * timeouts and lets configureConnection set the verb, headers and POST body. A status of exactly
 * 200 reads the body and reports onSuccess, any other status reports onError(null), and a thrown
 * exception reports onError with that exception.
 */
package app.net

import com.gh.verifyimage.util.ThreadUtils
import com.gh.verifyimage.net.RequestMethod
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

object RequestExecutor {

    /**
     * Both timeouts are in milliseconds, so connecting and each read may wait up to 10 seconds.
     */
    const val connectTimeoutMs = 10_000
    const val readTimeoutMs = 10_000

    fun execute(requestBean: RequestBean) {
        // The connection object is created inside the try, so a bad URL also reaches the callback;
        // disconnect in finally closes it whenever it was created.
        var connection: HttpURLConnection? = null
        try {
            connection = URL(requestBean.getFullUrl()).openConnection() as HttpURLConnection

            connection.connectTimeout = connectTimeoutMs
            connection.readTimeout = readTimeoutMs

            // The method and headers must be set before the connection is made, since
            // HttpURLConnection rejects them afterwards; for POST this step also writes the body.
            configureConnection(connection, requestBean)

            connection.connect()

            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                // The whole body is read before posting, so the callback receives only the
                // finished string.
                val responseText = connection.inputStream.readStream()
                ThreadUtils.runOnMain { notifySuccess(requestBean, responseText) }
            } else {
                ThreadUtils.runOnMain { notifyError(requestBean) }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            ThreadUtils.runOnMain { notifyFailure(requestBean, exception) }
        } finally {
            connection?.disconnect()
        }
    }

    fun InputStream.readStream(): String {
        val reader = BufferedReader(InputStreamReader(this, "utf-8"))

        var response = ""
        var line: String?
        while (reader.readLine().also { line = it } != null) {
            response += line
        }

        reader.close()
        return response
    }

    fun configureConnection(connection: HttpURLConnection, requestBean: RequestBean) {
        // The RequestMethod constant's name is sent as the HTTP verb; a verb HttpURLConnection
        // does not accept throws ProtocolException, which execute reports through onError.
        connection.requestMethod = requestBean.method.name

        when (requestBean.method) {
            RequestMethod.POST -> {
                connection.doInput = true
                // doOutput must be set before outputStream can be requested for the body.
                connection.doOutput = true
                connection.setRequestProperty("accept", "*/*")
                connection.setRequestProperty("Accept-Charset", "UTF-8")
                connection.setRequestProperty("connection", "Keep-Alive")
                connection.setRequestProperty("Content-Type", "application/json")

                val body = requestBean.toJsonBody()
                // An empty JSON string means no body is written.
                if (body.isNotEmpty()) {
                    connection.outputStream.write(body.toByteArray(Charsets.UTF_8))
                }
            }

            else -> {
                // 其他请求方法不需要额外处理，GET 的参数已拼在 URL 上
            }
        }
    }

    private fun notifySuccess(requestBean: RequestBean, responseText: String) {
        requestBean.callback?.onSuccess(responseText)
    }

    private fun notifyError(requestBean: RequestBean) {
        requestBean.callback?.onError(null)
    }

    private fun notifyFailure(requestBean: RequestBean, exception: Exception) {
        requestBean.callback?.onError(exception)
    }
}
