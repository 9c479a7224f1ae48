/*
 * Loads every requested URL into the same WebView itself and returns true to mark the navigation
 * handled.
 */
package com.gh.verifyimage.ui

import android.webkit.WebView
import android.webkit.WebViewClient

class SameViewWebClient: WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        // 所有跳转都在当前 WebView 中打开
        view?.loadUrl(url)
        return true
    }
}
