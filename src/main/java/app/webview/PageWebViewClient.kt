/*
 * Routes the tab's WebView navigation callbacks to the tab's optional mixedClient, and decides
 * whether each navigation stays in the page, is blocked or goes to an external app. The callbacks
 * read and write state held on the owning TabWebView: pageError, onPaused, the queued SSL handlers
 * and the SSL decision status. An SSL error shows one warning dialog; later errors either wait in
 * the queue or are settled at once, depending on the status. Every mixedClient call is skipped
 * when mixedClient is null.
 */
package app.webview

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.dialog.BaseDialog
import app.json.Logger
import app.tab.TabManager
import app.util.ResourceHelper
import com.quamevel.browser.R
import unnamed.SslErrorResponder

/**
 * The context must be an Activity, because an SSL error casts it to one so it can show a dialog.
 */
class PageWebViewClient(@JvmField val webView: TabWebView, val context: Context) : WebViewClient() {

    /**
     * Called for each history entry, including reloads, so mixedClient hears about every URL
     * change.
     */
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        url?.run {
            webView.mixedClient?.onUrlChanged(this)

            // onPageCommitVisible is only delivered from API 23, so older releases also get
            // onSearch here; on API 23 both paths can call it.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                webView.mixedClient?.onSearch(this)
            }
        }
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
    }

    /**
     * Reports the URL once the new page's content first becomes visible.
     */
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)

        url?.run {
            webView.mixedClient?.onSearch(this)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        url?.run {
            // Fires when loading ends, even after a load error.
            webView.mixedClient?.onEvaluated(this)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        // Clears the error flag for the new load, so an earlier failure does not carry over into
        // it.
        webView.pageError = false

        url?.run {
            webView.mixedClient?.loadUrl(this)
        }
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)

        // Stays true until the next onPageStarted, and mixedClient is released for the failed
        // load.
        webView.pageError = true
        webView.mixedClient?.release()
    }

    /**
     * The first error asks the user; the answer is then applied to every queued handler and to
     * later errors on this tab.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        if (handler != null && error != null) {
            // Each handler is queued before the status is checked, so while a dialog is open
            // (SSL_ERROR_PROCEEDING) later errors simply wait in the list.
            webView.sslHandleList.add(handler)
            when (webView.sslErrorStatus) {
                // The first error on this tab opens a non-cancelable dialog whose buttons get
                // responders built with 0 for continue and 1 for cancel.
                webView.SSL_ERROR_NO_HANDLE -> {
                    val activity: Activity = context as Activity
                    val baseDialog = BaseDialog(activity).apply {
                        this.title = ResourceHelper.instance.getString(R.string.str_web_ssl_warning_title)
                        this.message = ResourceHelper.instance.getString(R.string.str_web_ssl_warning_body)
                        this.setCancelable(false)
                        this.setOkText(ResourceHelper.instance.getString(R.string.str_global_continue))
                        this.okAction = SslErrorResponder(0, this@PageWebViewClient)
                        this.cancelAction = SslErrorResponder(1, this@PageWebViewClient)
                    }
                    baseDialog.show()
                    // Marked only after show(), so a second error during this call still queues
                    // rather than opening another dialog.
                    webView.sslErrorStatus = webView.SSL_ERROR_PROCEEDING
                }
                // The user already chose to continue, so all waiting handlers, the new one
                // included, proceed and the queue is emptied.
                webView.SSL_ERROR_PROCEED -> {
                    webView.sslHandleList.forEach {
                        it.proceed()
                    }
                    webView.sslHandleList.clear()
                }
                webView.SSL_ERROR_CANCELED -> {
                    webView.sslHandleList.forEach {
                        it.cancel()
                    }
                    webView.sslHandleList.clear()
                }
            }
        }
    }

    /**
     * A null result lets the WebView load the resource itself, which also happens when the url or
     * mixedClient is null.
     */
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        url?.run {
            return webView.mixedClient?.interceptRequest(this)
        }
            ?: return null
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A paused tab swallows every navigation by reporting it as handled.
        if (webView.onPaused) {
            Logger.info("webView onPaused, ignore url override")
            return true
        }

        // mixedClient gets the first say; if it handles the request, nothing below runs.
        webView.mixedClient?.run {
            if (this.shouldOverrideUrl(view, request)) {
                return true
            }
        }

        try {
            request?.run {
                val url: Uri = this.url
                val scheme: String? = url.scheme
                // startsWith also lets variants through, so "https" stays in the page while
                // "mailto" or "tel" go to openExternalUrl.
                if (scheme != null && !scheme.startsWith("http") && !scheme.startsWith("file") && !scheme.startsWith("content")) {
                    // without a user gesture, each host may open an external app only once
                    if (!this.hasGesture()) {
                        // A URI with no host uses its scheme as the key, so for example "market:"
                        // entries share the key "market".
                        val host: String = url.host ?: scheme
                        if (TabManager.AddBookmarkSettings.ignoredSchemeHosts().contains(host)) {
                            Logger.info("ignore scheme request")
                            return true
                        }
                        // Recorded in a shared set, so the next gesture-less request for this host
                        // is dropped above.
                        TabManager.AddBookmarkSettings.ignoredSchemeHosts().add(host)
                    }
                    webView.openExternalUrl(url)
                    return true
                }
            }
        } catch (ignore: Exception) {
        }

        // Reached when the request is null or the first check threw; parsing the string form
        // repeats the scheme test without the gesture limit.
        val url: String? = request!!.url.toString()
        if (!webView.onPaused) {
            try {
                val uri = Uri.parse(url)
                val scheme: String? = uri.scheme
                if (scheme != null && !scheme.startsWith("http") && !scheme.startsWith("file") && !scheme.startsWith("content")) {
                    webView.openExternalUrl(uri)
                    return true
                }
            } catch (ignore: Exception) {
            }

            url?.run {
                // true blocks the navigation, and no mixedClient means nothing is blocked.
                return webView.mixedClient?.isBlockedUrl(this)
                    ?: false
            }
                ?: return false
        } else {
            Logger.info("webView onPaused, ignore url override")
            return true
        }
    }

    /**
     * Older overload: same scheme handling, but with no gesture data it never limits external app
     * launches per host.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (webView.onPaused) {
            Logger.info("webView onPaused, ignore url override")
            return true
        }

        try {
            val uri = Uri.parse(url)
            val scheme: String? = uri.scheme
            if (scheme != null && !scheme.startsWith("http") && !scheme.startsWith("file") && !scheme.startsWith("content")) {
                webView.openExternalUrl(uri)
                return true
            }
        } catch (ignore: Exception) {
        }

        url?.run {
            return webView.mixedClient?.isBlockedUrl(this)
                ?: false
        }

        return false
    }
}
