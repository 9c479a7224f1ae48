package app.net

import com.gh.verifyimage.net.RequestMethod
import com.gh.verifyimage.util.JsonUtil

data class RequestBean(
    var method: RequestMethod,
    var url: String,
    var params: Map<String, Any>? = null,
    var callback: Callback2? = null
) {

    fun toJsonBody(): String = JsonUtil.toJson(params)

    fun encodeParams(): String {
        var query = ""
        params?.forEach {
            if (query.isNotEmpty()) {
                query += "&"
            }
            // Keys and values go into the query without URL encoding; toString() is used for each
            // value.
            query += "${it.key}=${it.value}"
        }
        return query
    }

    fun getFullUrl(): String {
        val finalUrl = if (url.startsWith("http")) {
            url
        } else {
            // When baseUrl is still empty, the relative path is used exactly as written.
            BaseUrlHolder.baseUrl + url
        }

        // A GET with no params still ends in "?", for example "base/path?".
        return if (method == RequestMethod.GET) {
            "$finalUrl?${encodeParams()}"
        } else {
            finalUrl
        }
    }
}
