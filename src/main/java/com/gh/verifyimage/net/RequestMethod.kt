/*
 * Only GET and POST exist, so no other verb can be expressed for these requests.
 */
package com.gh.verifyimage.net

/** HTTP methods the captcha requests use; the name is sent as the request method. */
enum class RequestMethod {
    GET,
    POST
}
