/*
 * A WebView subclass for one browser tab: its constructor applies fixed settings, cookie rules, a
 * JavaScript bridge and a download listener, and installs its own page and chrome clients. Those
 * clients read and update the public flags and SSL queue kept here. openExternalUrl hands non-web
 * URIs to installed apps, confirming first when only one app matches. Pause state and teardown are
 * tracked here so navigation stops while the tab is paused.
 */
package app.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.core.Api
import app.dialog.BaseDialog
import app.json.Logger
import app.util.ResourceHelper
import com.quamevel.browser.R

class TabWebView(context: Context) : WebView(context, null, 0) {
    /**
     * Values of sslErrorStatus: no error yet, dialog open, user chose continue, user chose cancel.
     */
    val SSL_ERROR_NO_HANDLE: Int = 0

    val SSL_ERROR_PROCEEDING: Int = 1

    val SSL_ERROR_PROCEED: Int = 2

    val SSL_ERROR_CANCELED: Int = 3

    /**
     * Set true by PageWebViewClient on a load error and reset when the next page starts.
     */
    var pageError: Boolean = false

    @JvmField var mixedClient: WebClientBase? = null

    /**
     * Kept in step with onPause and onResume so that PageWebViewClient can refuse navigation in
     * the background.
     */
    var onPaused: Boolean = false

    var window: Boolean = false

    /**
     * SSL handlers waiting for the user's answer; PageWebViewClient fills it and empties it.
     */
    @JvmField var sslHandleList = ArrayList<SslErrorHandler>()

    /**
     * Starts with no error, so the first SSL error on this tab opens the warning dialog.
     */
    @JvmField var sslErrorStatus: Int = SSL_ERROR_NO_HANDLE

    init {
        this.overScrollMode = View.OVER_SCROLL_NEVER
        this.settings.apply {
            this.javaScriptEnabled = true
            this.minimumFontSize = 1
            this.minimumLogicalFontSize = 1
            this.pluginState = WebSettings.PluginState.ON
            this.defaultZoom = WebSettings.ZoomDensity.MEDIUM
            this.setSupportZoom(true)
            this.builtInZoomControls = true
            this.displayZoomControls = false
            this.useWideViewPort = true
            this.loadWithOverviewMode = true
            this.defaultFontSize = 16
            this.defaultFixedFontSize = 13
            this.setSupportMultipleWindows(true)
            this.setEnableSmoothTransition(true)
            this.allowContentAccess = true
            this.allowFileAccess = true
            this.setAppCacheEnabled(true)
            this.setAppCachePath(context.getDir("app_cache", Context.MODE_PRIVATE).path)
            // 5 * 1024 * 1024 = 5,242,880 bytes.
            this.setAppCacheMaxSize((5 * 1024 * 1024).toLong())
            this.databaseEnabled = true
            this.setDatabasePath(context.getDir("db", Context.MODE_PRIVATE).path)
            this.domStorageEnabled = true

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets some insecure subresources load on HTTPS pages.
                this.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }
        this.isFocusable = true
        this.isFocusableInTouchMode = true

        // Exposes an AdBlockBridge to page scripts under the name "__kuto__"; destroy removes it
        // again.
        this.addJavascriptInterface(AdBlockBridge(), "__kuto__")

        WebView.setWebContentsDebuggingEnabled(Api.isDebugMode())
        CookieManager.getInstance().setAcceptCookie(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This setting applies to each WebView separately and exists only from API 21.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        }

        this.isHorizontalScrollBarEnabled = false
        this.setDownloadListener(DownloadHandler(this))

        // Goes through super because the overrides below discard any client, so these two cannot
        // be replaced later.
        super.setWebViewClient(PageWebViewClient(this, context))
        super.setWebChromeClient(ChromeClient(this))
    }

    override fun setWebViewClient(client: WebViewClient) {
        // ignore
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        // ignore
    }

    /**
     * Parse errors from Intent.parseUri are not caught here; the callers in PageWebViewClient wrap
     * the call in try blocks.
     */
    fun openExternalUrl(uri: Uri) {
        val pm = context.packageManager
        val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        // Clearing component and selector stops the URI from naming a specific target, so only
        // browsable activities are matched.
        intent.component = null
        intent.selector = null
        val list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

        if (list != null && list.size > 0) {
            // With several matches the intent is started directly and the system picks how to
            // resolve it.
            if (list.size > 1) {
                context.startActivity(intent)
            } else {
                // With exactly one match the user confirms first, with the dialog naming that
                // app's label.
                try {

                    val activity: Activity = context as Activity
                    val baseDialog: BaseDialog = BaseDialog(activity).apply {
                        this.message = "${ResourceHelper.instance.getString(R.string.str_global_open_with)}: ${list[0].activityInfo.applicationInfo.loadLabel(this.context.packageManager)}"
                        this.setOkText(ResourceHelper.instance.getString(R.string.str_global_open))
                        this.okAction = IntentLauncher(this, list, intent)
                        this.cancelAction = FalsePredicate()
                    }
                    baseDialog.show()

                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
        } else {
            Logger.info("scheme not found")
        }
    }

    override fun onPause() {
        super.onPause()
        onPaused = true
    }

    override fun onResume() {
        super.onResume()
        onPaused = false
    }

    /**
     * Only an attached view is stopped, detached and stripped of its JavaScript bridge; a detached
     * one goes straight to super.destroy().
     */
    override fun destroy() {
        if (this.parent != null) {
            this.stopLoading()

            val parent = this.parent
            (parent as ViewGroup).removeView(this)

            this.removeJavascriptInterface("__kuto__")
            this.clearHistory()

            this.settings.javaScriptEnabled = false
        }

        super.destroy()
    }
}
