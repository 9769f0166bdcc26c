/*
 * Adapts WebView engine callbacks for one tab: each override updates state on the wrapped
 * BrowserTab and posts an AppConfig event through EventPoster for the rest of the app. Navigation
 * callbacks reset per-page fields such as visibility, the history flag, the blocked count and any
 * pending adblockRunnable. Title callbacks record history, and resource requests that match block
 * rules get an empty response. Pages whose originUrl is the bundled home asset skip events,
 * history and script injection. Popups and gesture-driven main-frame clicks become child
 * TabWebViews in multiList, while file choosing and geolocation wait on runtime permissions before
 * their prompt runs.
 */
package app.webview

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.browser.util.DownloadDialogs
import app.browser.util.EventPoster
import app.browser.util.FileChooserAction
import app.browser.util.ContextMenuItemAction as ListenerAction
import app.browser.util.StoragePermissionCallback
import app.core.Api
import app.database.HistoryDao
import app.dialog.BaseDialog
import app.json.Logger
import app.permission.PermissionManager
import app.settings.AppConfig
import app.settings.BrowserFlags
import com.quamevel.browser.global.settings.KTSettings
import java.io.ByteArrayInputStream
import app.webview.WebViewGroup as BrowserTab

class BrowserWebClient(val webView: BrowserTab) : WebClientBase() {
    /**
     * GeoPermissionPrompt builds a dialog only while this is null, so once a dialog is stored
     * here, later geolocation prompts show nothing new until it is set back to null.
     */
    var geoPermissionDialog: BaseDialog? = null

    override fun setLoading(loading: Boolean) {
        // The engine is marked ready whenever this runs, whatever `loading` is.
        if (!BrowserTab.isReady) {
            BrowserTab.isReady = true
        }
        // Posted on every call, so listeners may see the init-finished event more than once.
        EventPoster.instance.postEvent(AppConfig.EventCode.WEBVIEW_INIT_FINISH)
    }

    override fun loadUrl(url: String) {
        // Load-start is not announced while the tab's originUrl is the bundled home page.
        if ("file:///android_asset/home.html" != webView.originUrl) {
            EventPoster.instance.postEvent(AppConfig.EventCode.WEBVIEW_LOAD_START, url)
        }
    }

    /**
     * The url argument is not read; any call just marks the page visible and tells listeners.
     */
    override fun onSearch(url: String) {
        webView.isPageVisible = true
        EventPoster.instance.postEvent(AppConfig.EventCode.WEBVIEW_VISIBLE)
    }

    override fun setTitle(title: String) {
        // The home pseudo-URL as a title, or a tab or current child view whose originUrl is the
        // home asset, clears the title instead of showing or recording it.
        if ("kuto://home" != title) {
            val FILE_URL = "file:///android_asset/home.html"
            if (FILE_URL != webView.originUrl && FILE_URL != webView.multiList.getCurrentView()?.originalUrl) {
                // Titles that are data: URIs are ignored, and the previous title stays.
                if (title.startsWith("data:")) {
                    return
                }
                webView.title = title
                val tab = webView
                if (!tab.pageError && tab.url != null) {
                    val fileUrl = FILE_URL
                    if (fileUrl != tab.originUrl) {
                        HistoryDao.instance.recordVisit(title, webView.url!!, BrowserFlags.noImage)
                        BrowserFlags.noImage = false
                    }
                }
                EventPoster.instance.postEvent(AppConfig.EventCode.WEBVIEW_RECEIVED_TITLE, title)
            } else {
                webView.title = ""
            }

        } else {
            webView.title = ""
        }
    }

    override fun onUrlChanged(url: String) {
        // Only a new url is logged and stored, but updateHistory, script injection and the event
        // happen on every call, repeated urls included.
        if (url != webView.url) {
            Logger.info("onUpdateHistory, url=$url")
            webView.url = url
        }
        webView.updateHistory = true
        webView.injectAdBlockScript()
        EventPoster.instance.postEvent(AppConfig.EventCode.WEBVIEW_HISTORY_CHANGED)
    }

    override fun interceptRequest(url: String): WebResourceResponse? {
        // A sub-resource is blocked only when it differs from the page url, blocking is enabled in
        // settings, the page is not whitelisted and the url matches the block rules. The empty
        // text/plain body lets the page see a finished request instead of a load error, and
        // OwnerTask is posted to the main handler rather than run here. Returning null lets the
        // engine fetch the resource normally.
        if (url != webView.url && KTSettings.INSTANCE.adBlockEnabled && !BrowserTab.isWhiteListed(webView.url) && BrowserTab.shouldBlockUrl(url)) {
            Api.companion.handler().post(OwnerTask(this))
            return WebResourceResponse("text/plain", "UTF-8", ByteArrayInputStream("".toByteArray()))
        }
        return null
    }

    /**
     * Returning true means the app handled the navigation and the WebView must not load it; the
     * home page returns false before any per-page state is reset.
     */
    override fun isBlockedUrl(url: String): Boolean {
        if ("file:///android_asset/home.html" == webView.originUrl) {
            return false
        }
        if (url.startsWith("https://play.google.com/store/apps/")) {
            val marketUri = url.replace(Regex("https://play.google.com/store/apps/"), "market://")
            try {
                val intent = Intent("android.intent.action.VIEW", Uri.parse(marketUri))
                intent.setPackage("com.android.vending")
                webView.context.startActivity(intent)
                return true
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
        // Resets per-page state for the coming load and drops any pending adblockRunnable so it
        // cannot run against the new page.
        webView.isPageVisible = false
        webView.updateHistory = false
        Logger.info("shouldOverrideUrlLoading, url=$url")
        webView.url = url
        webView.adblockNum = 0
        webView.showAdBlock = false
        webView.webHandler.removeCallbacks(webView.adblockRunnable)
        return false
    }

    override fun showFileChooser(callback: ValueCallback<*>, params: WebChromeClient.FileChooserParams) {
        // The defaults accept any type with a single pick; on API 21+ only the first accept type
        // is used, and multiple selection follows the chooser mode.
        var mimeType = "*/*"
        var multiple = false
        if (Build.VERSION.SDK_INT >= 21) {
            val array = params.acceptTypes
            if (array.isNotEmpty()) {
                mimeType = array[0]
            }
            multiple = params.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE
        }
        val activity = webView.context as Activity
        val chooserCallback = FileChooserCallback(this, callback)
        val permissions = arrayOf("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
        val afterGranted = FileChooserAction(chooserCallback as (Array<Uri>?) -> Unit, mimeType, multiple, activity)
        val onDenied = ListenerAction(chooserCallback)
        // With camera and storage already granted, the chooser opens at once; otherwise
        // StoragePermissionCallback gets both actions, and the denied path hands chooserCallback
        // to ListenerAction.
        if (PermissionManager.arePermissionsGranted(activity, permissions)) {
            afterGranted.invoke()
        } else {
            PermissionManager.requestPermissions(activity, permissions, StoragePermissionCallback(activity, onDenied, afterGranted))
        }
    }

    override fun release() {
        // pageError stops setTitle from recording history for the failed page; PageClearTask runs
        // 300 ms later on the view's queue.
        webView.pageError = true
        webView.postDelayed(PageClearTask(this), 300L)
        EventPoster.instance.postEvent(AppConfig.EventCode.WEBVIEW_LOAD_FAILED)
    }

    /**
     * The orientation listener, landscape lock and fullscreen are applied here and reversed in
     * hideCustomView.
     */
    override fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        webView.customViewCallback = callback
        webView.customViewContainer!!.addView(view)
        webView.customViewContainer!!.visibility = View.VISIBLE
        webView.landLock = true
        webView.orientationListener.enable()
        EventPoster.instance.postEvent(AppConfig.EventCode.WEBVIEW_ON_SHOW_CUSTOM_VIEW)
        val activity = webView.context as Activity
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // Fullscreen and keep-screen-on are added only when the user setting does not already
        // provide them. hideCustomView then undoes only what was added here, as long as those
        // settings do not change while the custom view is shown.
        if (!KTSettings.INSTANCE.fullscreenMode) {
            KTSettings.INSTANCE.setFullScreen(activity, true)
        }
        if (!KTSettings.INSTANCE.brightMode) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun hideCustomView() {
        EventPoster.instance.postEvent(AppConfig.EventCode.WEBVIEW_ON_HIDE_CUSTOM_VIEW)
        webView.customViewCallback = null
        webView.customViewContainer!!.removeAllViews()
        webView.customViewContainer!!.visibility = View.GONE
        webView.orientationListener.disable()
        val activity = webView.context as Activity
        // Hands orientation back to the system rather than restoring whatever orientation was
        // requested before showCustomView.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        if (!KTSettings.INSTANCE.fullscreenMode) {
            KTSettings.INSTANCE.setFullScreen(activity, false)
        }
        if (!KTSettings.INSTANCE.brightMode) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onEvaluated(url: String) {
        if ("file:///android_asset/home.html" != webView.originUrl) {
            webView.injectAdBlockScript()
            EventPoster.instance.postEvent(AppConfig.EventCode.WEBVIEW_LOAD_FINISH, url)
        }
    }

    override fun shouldOverrideUrl(view: WebView?, request: WebResourceRequest?): Boolean {
        // Only main-frame, user-gesture requests on API 21+ are considered; everything else loads
        // in this WebView.
        if (Build.VERSION.SDK_INT >= 21 && request != null && request.isForMainFrame && request.hasGesture()) {
            // When the flag check fails and multiList's current index is below 1 (for example 0),
            // the link opens in a new child TabWebView appended to multiList, and returning true
            // stops this view loading it. At index 1 or above it loads here.
            if (!BrowserTab.isCurrentWebViewFlag(webView) && webView.multiList.getCurrentIndex() < 1) {
                val tabWebView = webView.createWebView()
                tabWebView.loadUrl(request.url.toString())
                webView.multiList.add(tabWebView)
                return true
            } else {
                Logger.info(webView.TAG, "exceed max multi webview count, load by self")
                val url = request.url.toString()
                // From here on the steps repeat isBlockedUrl, so a change to one needs the same
                // change in the other.
                if ("file:///android_asset/home.html" == webView.originUrl) {
                    return false
                } else if (url.startsWith("https://play.google.com/store/apps/")) {
                    val marketUri = url.replace(Regex("https://play.google.com/store/apps/"), "market://")
                    try {
                        val intent = Intent("android.intent.action.VIEW", Uri.parse(marketUri))
                        intent.setPackage("com.android.vending")
                        webView.context.startActivity(intent)
                        return true
                    } catch (e: Exception) {
                        Logger.error(e)
                    }
                }
                webView.isPageVisible = false
                webView.updateHistory = false
                Logger.info("shouldOverrideUrlLoading, url=$url")
                webView.url = url
                webView.adblockNum = 0
                webView.showAdBlock = false
                webView.webHandler.removeCallbacks(webView.adblockRunnable)
                return false
            }
        } else {
            return false
        }
    }

    override fun createWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?) {
        // resultMsg must carry a WebViewTransport, and a null message throws here. The child must
        // be set on the transport before sendToTarget so the engine attaches the new window to it.
        val transport = resultMsg!!.obj as WebView.WebViewTransport
        val tabWebView = webView.createWebView()
        tabWebView.window = true
        webView.multiList.add(tabWebView)
        transport.setWebView(tabWebView)
        resultMsg.sendToTarget()
    }

    override fun closeWindow(view: WebView) {
        // Only TabWebView windows are expected here; any other WebView makes the cast throw.
        webView.multiList.remove(view as TabWebView)
    }

    override fun showGeolocationPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        val activity = webView.context as Activity
        val permissions = arrayOf("android.permission.ACCESS_FINE_LOCATION")
        // If location is already granted, GeoPermissionPrompt shows the allow/deny dialog; a
        // refused permission request goes to GeolocationInvoker with the same callback and origin.
        val afterGranted = GeoPermissionPrompt(this, callback, origin)
        val onDenied = GeolocationInvoker(callback, origin)
        if (PermissionManager.arePermissionsGranted(activity, permissions)) {
            afterGranted.invoke()
        } else {
            PermissionManager.requestPermissions(activity, permissions, StoragePermissionCallback(activity, onDenied, afterGranted))
        }
    }

    override fun startDownload(url: String, userAgent: String, contentDisposition: String, mimeType: String, contentLength: Long) {
        val activity = webView.context as Activity
        // Only url, content disposition and MIME type are forwarded, with an empty final argument;
        // the page is then marked visible.
        DownloadDialogs.INSTANCE.downloadWithPermission(activity, url, contentDisposition, mimeType, "")
        webView.isPageVisible = true
        EventPoster.instance.postEvent(AppConfig.EventCode.WEBVIEW_VISIBLE)
    }
}
