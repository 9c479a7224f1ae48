/*
 * Describes one HTTP request and derives what RequestExecutor sends: for GET, the params are URL
 * encoded into the query string; for POST, they are serialized into a JSON body.
 */
package app.net

import com.gh.verifyimage.net.RequestMethod
import com.gh.verifyimage.util.JsonUtil
import java.net.URLEncoder

data class RequestBean(
    var method: RequestMethod,
    var url: String,
    var params: Map<String, Any>? = null,
    var callback: Callback2? = null
) {

    fun toJsonBody(): String = JsonUtil.toJson(params)

    fun encodeParams(): String {
        // Null params give an empty string, and pairs follow the map's iteration order.
        var query = ""
        params?.forEach {
            if (query.isNotEmpty()) {
                query += "&"
            }
            // Keys and values are URL encoded as UTF-8 before going into the query; toString() is
            // used for each value.
            query += "${URLEncoder.encode(it.key, "UTF-8")}=${URLEncoder.encode(it.value.toString(), "UTF-8")}"
        }
        return query
    }

    fun getFullUrl(): String {
        val finalUrl = if (url.startsWith("http")) {
            url
        } else {
            BaseUrlHolder.baseUrl + url
        }

        return if (method == RequestMethod.GET) {
            "$finalUrl?${encodeParams()}"
        } else {
            finalUrl
        }
    }
}
