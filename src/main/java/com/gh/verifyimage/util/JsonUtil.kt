/*
 * One shared Gson instance both serialises and parses. A null value becomes an empty string, not
 * the text null.
 */
package com.gh.verifyimage.util

import com.google.gson.Gson

/** JSON for the captcha requests (request bodies and replies). */
object JsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = if (value == null) "" else gson.toJson(value)

    @JvmStatic
    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
