/*
 * Shows a slide-verification page from the bundled assets inside a dialog and hands the resulting
 * token to the caller. bindViews sets up a transparent WebView with scripting enabled.
 * loadVerifyPage then registers a JavaScript bridge and loads the page with the app key and a
 * language code in its query string. webView is lateinit, so bindViews must run before
 * loadVerifyPage. When the page calls slideSuccess, the bridge moves to the main thread, dismisses
 * the dialog and passes the token to verifyCallback.
 */
package com.gh.verifyimage.ui

import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import com.gh.verifyimage.AppType
import com.gh.verifyimage.R
import java.lang.ref.WeakReference
import java.util.Locale

class VerifyAliDlg(var appType: AppType) : BaseDlg() {
    private lateinit var webView: WebView
    override fun loadVerifyPage() {
        // The bridge is added before loadUrl so that slideHandler already exists when the page's
        // scripts run.
        webView.addJavascriptInterface(SlideJsBridge(this),"slideHandler")
        webView.loadUrl("file:///android_asset/ali_slide_verify2.html?appKey="+appType.appKey+"&language="+getLanguageCode())
    }
    class SlideJsBridge(dlg: VerifyAliDlg) {
        /**
         * The dialog is held weakly so the bridge does not keep it in memory; once the dialog is
         * cleared, slideSuccess does nothing.
         */
        private val dlgRef: WeakReference<VerifyAliDlg> = WeakReference(dlg)

        @JavascriptInterface
        fun slideSuccess(token: String) {
            // JavaScript interface calls arrive on a WebView background thread, so dismissing and
            // the callback are posted to the main looper.
            Handler(Looper.getMainLooper()).post {
                val dlg = dlgRef.get() ?: return@post
                dlg.dismiss()
                dlg.verifyCallback?.invoke(token)
            }
        }
    }


    override fun bindViews() {
        webView = contentView.findViewById<WebView>(R.id.webView)!!
        webView.setBackgroundColor(0)
        webView.background.alpha = 0
        webView.settings.apply {
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            allowFileAccess = true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            // Remote debugging of web contents is turned on only when the app is built as
            // debuggable.
            WebView.setWebContentsDebuggingEnabled((webView.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
        }
        webView.webViewClient = SameViewWebClient()
    }
     private fun getLanguageCode(): String {
        val lang = Locale.getDefault().language
        // Only Chinese is remapped: zh becomes cn, while a language such as en is passed through
        // unchanged.
        return if (lang == "zh") "cn" else lang
    }

    override fun getLayoutId(): Int = R.layout.dlg_verify_ali
}
