/*
 * Hosts a stack of browser views for one tab and keeps their settings, current address and
 * ad-blocking state in one place. Text zoom, user agent and image loading are set on the group,
 * pushed to every view in the history list and copied into each new view by createWebView.
 * Navigation goes through loadUrl, which resets per-page state before loading. The first page is
 * built only once the shared isReady flag is set, either at construction or later by initPage. The
 * companion lazily loads block rules, a whitelist and the injected script from assets and remote
 * settings, and caches them for all groups.
 */
package app.webview

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import app.core.Api
import app.browser.util.EventPoster
import app.json.JsonUtils
import app.json.Logger
import app.settings.AppConfig
import app.settings.BrowserFlags
import app.support.RemoteSettings
import app.util.IoUtils
import com.quamevel.browser.global.bean.KTADBlockRule
import com.quamevel.browser.global.settings.KTSettings
import com.quamevel.browser.global.view.webkit.KTWebViewHistoryList
import app.webview.TabWebView as KTWebView
import org.json.JSONObject
import unnamed.WebViewDeferredTask
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

class WebViewGroup : FrameLayout, View.OnLongClickListener {
    val TAG: String = "KTWebViewGroup"
    var url: String? = "file:///android_asset/home.html"
    var originUrl: String? = "file:///android_asset/home.html"
    var textZoom: Int = 100
        set(value) {
            field = value
            // Views created later get the same zoom from createWebView, so old and new views stay
            // consistent.
            for (kTWebView in multiList.getHistoryList()) {
                kTWebView.getSettings().setTextZoom(value)
            }
        }
    /**
     * Holds the group's views in history order; most methods act only on its current view.
     */
    var multiList: KTWebViewHistoryList = KTWebViewHistoryList(this)
    val customViewContainer: ViewGroup? by lazy { RootContainerLookup(this).invoke() }
    val forceHideCustomView: Runnable = WebViewDeferredTask(2, this)
    val orientationListener: OrientationEventListener by lazy { ActivityHolderFactory(this).invoke() }
    @JvmField var internalMixedClient: WebClientBase = BrowserWebClient(this)
    var adblockRunnable: Runnable = WebViewDeferredTask(1, this)
    var webHandler: Handler = ContextMenuHandler(this)
    /**
     * Count of blocked requests for the current page; loadUrl resets it to 0.
     */
    var adblockNum: Int = 0
    var customViewCallback: WebChromeClient.CustomViewCallback? = null
    var landLock: Boolean = false
    var lastTouchImageUrl: String? = null
    var lastTouchX: Int = 0
    var lastTouchY: Int = 0
    var pageError: Boolean = false
    var isPageVisible: Boolean = false
    var showAdBlock: Boolean = false
    var title: String? = null
    var updateHistory: Boolean = false
    var userAgent: String? = null
        set(value) {
            field = value
            for (kTWebView in multiList.getHistoryList()) {
                kTWebView.getSettings().setUserAgentString(value)
            }
        }
    var noImage: Boolean = false
        set(value) {
            field = value
            for (kTWebView in multiList.getHistoryList()) {
                kTWebView.getSettings().setLoadsImagesAutomatically(!value)
            }
        }

    /**
     * Each block cancels the pending runnable and re-posts it 3000 ms later, so it fires only
     * after 3 s with no further block. Once showAdBlock is true nothing is re-posted. The counter
     * in KTSettings keeps a running total across pages.
     */
    fun countAdBlock() {
        this.adblockNum++
        KTSettings.INSTANCE.adBlockQuantity++
        webHandler.removeCallbacks(this.adblockRunnable)
        if (!this.showAdBlock) {
            webHandler.postDelayed(this.adblockRunnable, 3000)
        }
    }

    fun setUpInitialPage() {
        // The home page is always loaded first, so it sits beneath any start address in the
        // history list.
        val kTWebViewCreateWebView = createWebView()
        kTWebViewCreateWebView.loadUrl("file:///android_asset/home.html")
        multiList.add(kTWebViewCreateWebView)
        // A group built for another address then navigates there through loadUrl, which also
        // resets the per-page state.
        if ("file:///android_asset/home.html" != this.originUrl) {
            this.url?.let { loadUrl(it) }
        }
    }

    fun injectAdBlockScript() {
        val strBuildAdBlockScript = Companion.buildAdBlockScript(this.url)
        // An empty script is not evaluated; the script is run on the current view only.
        if (strBuildAdBlockScript.isNotEmpty()) {
            multiList.getCurrentView()?.evaluateJavascript(strBuildAdBlockScript, null)
        }
    }

    constructor(context: Context) : super(context, null, 0) {
        // isReady is shared by every group. Until it is set, page setup is deferred by posting a
        // task to the main handler 500 ms later.
        if (isReady) {
            setUpInitialPage()
        } else {
            Api.getMainHandler().postDelayed(WebViewDeferredTask(0, this), 500L)
        }
    }

    /**
     * This constructor does not check isReady. If the flag is still false, loadUrl records the
     * address but creates or loads no view for it.
     */
    constructor(context: Context, str: String) : super(context) {
        this.url = str
        this.originUrl = str
        setUpInitialPage()
    }

    override fun dispatchTouchEvent(motionEvent: MotionEvent?): Boolean {
        // Action 0 is ACTION_DOWN. Clearing lastTouchImageUrl here stops an image URL from an
        // earlier press from counting in isLinkOrImageHit.
        if (motionEvent!!.action == 0) {
            this.lastTouchX = motionEvent.x.toInt()
            this.lastTouchY = motionEvent.y.toInt()
            this.lastTouchImageUrl = null
            if (KTSettings.INSTANCE.buttonBarMode == 1 && KTSettings.INSTANCE.fullscreenMode) {
                BrowserFlags.setAdBlock(true)
                EventPoster.postEvent(AppConfig.EventCode.SETTINGS_FULL_SCREEN_TOGGLE)
            }
        }
        // The event is always passed on, so the views still receive every touch.
        return super.dispatchTouchEvent(motionEvent)
    }

    fun pauseWebView() {
        multiList.getCurrentView()?.onPause()
    }

    fun resumeWebView() {
        multiList.getCurrentView()?.onResume()
    }

    fun reloadPage() {
        // With updateHistory set, the current view reloads in place. Otherwise the stored url is
        // loaded again. Either way the page flags are cleared afterwards.
        if (this.updateHistory) {
            multiList.getCurrentView()?.reload()
            EventPoster.postEvent(AppConfig.EventCode.WEBVIEW_RELOAD)
        } else {
            multiList.getCurrentView()?.loadUrl(this.url!!)
        }
        this.isPageVisible = false
        this.pageError = false
        this.updateHistory = false
    }

    fun stopPageLoading() {
        multiList.getCurrentView()?.stopLoading()
        // When stopped before the page became visible, the url, or an empty string if null, is
        // handed to the client's onSearch.
        if (!this.isPageVisible) {
            this.internalMixedClient.onSearch(this.url ?: "")
        }
    }

    override fun onLongClick(view: View?): Boolean {
        val kTWebView: KTWebView? = multiList.getCurrentView()
        if (kTWebView != null) {
            // The page's result string is delivered to HrefReceiver.
            kTWebView.evaluateJavascript("__kuto_get_div_bg_img__()", HrefReceiver<Any>(kTWebView, this) as android.webkit.ValueCallback<String>)
        }
        // Returning false leaves the long press unconsumed, so the view's default long-press
        // handling still runs.
        return false
    }

    fun createWebView(): KTWebView {
        val kTWebView = KTWebView(getContext())
        val webSettings = kTWebView.getSettings()
        // With a null userAgent the view keeps its default agent string.
        if (this.userAgent != null) {
            webSettings.setUserAgentString(this.userAgent)
        }
        webSettings.setTextZoom(this.textZoom)
        webSettings.setLoadsImagesAutomatically(!this.noImage)
        // Every view shares the group's single client instance.
        kTWebView.mixedClient = internalMixedClient
        kTWebView.setOnLongClickListener(this)
        return kTWebView
    }

    fun destroyView() {
        // The views are destroyed before the group leaves its parent.
        multiList.destroy()
        val parent = getParent()
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
    }

    fun saveState(bundle: Bundle) {
        multiList.saveState(bundle)
    }

    fun saveWebArchive(str: String, function1: Function1<String?, Unit>) {
        // With autoname false, str is used as the full file path. The callback gets the saved file
        // name, or null on failure.
        multiList.getCurrentView()?.saveWebArchive(str, false, StringCallbackForwarder<Any>(function1) as android.webkit.ValueCallback<String>)
    }

    fun loadUrl(str: String) {
        // Script URLs run on the current view and leave the stored url, title and page flags
        // unchanged.
        if (str.startsWith("javascript")) {
            multiList.getCurrentView()?.loadUrl(str)
            return
        }
        this.url = str
        this.originUrl = str
        this.title = str
        this.isPageVisible = false
        this.pageError = false
        this.updateHistory = false
        this.showAdBlock = false
        this.adblockNum = 0
        // Drops a pending ad-block notice left over from the previous page.
        webHandler.removeCallbacks(this.adblockRunnable)
        Logger.debug(this.TAG + " loadUrl")
        if (isReady) {
            // Below index 1 a new view is created and added to the list; otherwise the current
            // view navigates in place. Nothing loads while isReady is false.
            if (multiList.getCurrentIndex() < 1) {
                val kTWebViewCreateWebView = createWebView()
                kTWebViewCreateWebView.loadUrl(str)
                multiList.add(kTWebViewCreateWebView)
            } else {
                multiList.getCurrentView()?.loadUrl(str)
            }
        }
    }

    fun restoreState(bundle: Bundle) {
        multiList.restoreState(bundle)
        val kTWebView = multiList.getCurrentView()
        // url and title come from the restored current view, and originUrl is set to match the
        // restored url.
        this.url = kTWebView!!.getUrl()
        val kTWebView2 = multiList.getCurrentView()
        this.title = kTWebView2!!.getTitle()
        this.originUrl = this.url
    }

    companion object {
        var adBlockScript: String? = null
        private val getBgJs: String by lazy { BgScriptLoader.instance.invoke() as String }
        private val blockRegexes: MutableList<Regex> = CopyOnWriteArrayList<Regex>()
        private val blockRules: MutableList<KTADBlockRule> = ArrayList<KTADBlockRule>()
        /**
         * Set once by initPage; groups constructed before that defer their first page.
         */
        var isReady: Boolean = false

        /** Run once the deferred start-up is due: marks the class ready and builds the group's first page. */
        @JvmStatic
        fun initPage(group: WebViewGroup) {
            isReady = true
            group.setUpInitialPage()
        }
        private val whiteList: MutableList<String> = ArrayList<String>()

        /**
         * Returns getBgJs alone when ad blocking is off. Otherwise it appends adblock.js filled in
         * as a format string with three arguments: the id assignments, the class assignments and a
         * number. The asset is read once and cached.
         */
        fun buildAdBlockScript(str: String?): String {
            var script = getBgJs
            if (adBlockScript == null) {
                val inputStreamOpen = Api.getAppContext().assets.open("adblock.js")
                if (inputStreamOpen != null) {
                    val bytes = IoUtils.readBytes(inputStreamOpen)
                    adBlockScript = String(bytes, Charsets.UTF_8)
                    inputStreamOpen.close()
                }
            }
            if (KTSettings.INSTANCE.adBlockEnabled) {
                var str2 = ""
                if (str != null && adBlockScript != null) {
                    // Rules are parsed only while the list is empty. A parse failure is swallowed,
                    // the list stays empty and loading is retried on the next call.
                    if (blockRules.size == 0) {
                        try {
                            val jSONObject = JSONObject(RemoteSettings.getString("ad_block_js_rules"))
                            val keys: Iterator<String> = jSONObject.keys()
                            while (keys.hasNext()) {
                                val next = keys.next()
                                val string = jSONObject.getString(next)
                                // A key may list several URL patterns separated by commas
                                for (strSubstring in next.split(",")) {
                                    if (strSubstring.length > 0) {
                                        blockRules.add(KTADBlockRule(strSubstring, string))
                                    }
                                }
                            }
                        } catch (unused: Exception) {
                        }
                    }
                    // Each key is a regex matched anywhere in the url. The first match in
                    // insertion order wins, which follows the JSON key order.
                    val kTADBlockRule = blockRules.firstOrNull { Regex(it.key).containsMatchIn(str) }
                    if (kTADBlockRule != null) {
                        // "@n" sets the number, entries starting with "." are classes, the rest are ids
                        val list = kTADBlockRule.value.split(",")
                        val arrayList = ArrayList<String>()
                        val arrayList2 = ArrayList<String>()
                        // Stays -1 when the rule has no "@" entry. An "@" entry that is not a
                        // number is logged and leaves i unchanged.
                        var i = -1
                        for (next2 in list) {
                            if (next2.startsWith("@")) {
                                try {
                                    i = next2.substring(1).toInt()
                                } catch (e: Exception) {
                                    Logger.error(e)
                                }
                            } else if (next2.startsWith(".")) {
                                arrayList2.add(next2)
                            } else {
                                arrayList.add(next2)
                            }
                        }
                        var str3 = ""
                        // For a value ".ad,banner,@50": ids = ["banner"] and classes = [".ad"], so
                        // str3 = `__ad_ids__[0] = "banner"` plus a newline, and i = 50.
                        for (i3 in 0..arrayList.size - 1) {
                            str3 = str3 + "__ad_ids__[" + i3 + "] = \"" + arrayList.get(i3) + "\"\n"
                        }
                        var str4 = ""
                        for (i4 in 0..arrayList2.size - 1) {
                            str4 = str4 + "__ad_classes__[" + i4 + "] = \"" + arrayList2.get(i4) + "\"\n"
                        }
                        str2 = String.format(adBlockScript!!, str3, str4, i)
                    }
                }
                // When no rule matched, or url was null, the template gets empty lists and 200.
                if (str2.isEmpty()) {
                    str2 = String.format(adBlockScript!!, "", "", 200)
                }
                script = script + str2
            }
            return script
        }

        fun isSpecialScheme(webViewGroup: WebViewGroup): Boolean {
            val hitTestResult: WebView.HitTestResult? = webViewGroup.multiList.getCurrentView()?.getHitTestResult()
            if (hitTestResult != null) {
                // Types 8, 7, 6 and 1 are SRC_IMAGE_ANCHOR, SRC_ANCHOR, IMAGE_ANCHOR and ANCHOR.
                // "wtai:" is compared case-insensitively on the hit's extra.
                return hitTestResult.getType() == 8 || hitTestResult.getType() == 7 || hitTestResult.getType() == 6 || hitTestResult.getType() == 1 || hitTestResult.getExtra()?.lowercase(Locale.getDefault())?.startsWith("wtai:") == true
            }
            return false
        }

        fun isLinkOrImageHit(webViewGroup: WebViewGroup): Boolean {
            val hitTestResult: WebView.HitTestResult? = webViewGroup.multiList.getCurrentView()?.getHitTestResult()
            if (hitTestResult != null) {
                val type: Int = hitTestResult.getType()
                val str: String? = webViewGroup.lastTouchImageUrl
                // Types 5, 6 and 8 are IMAGE, IMAGE_ANCHOR and SRC_IMAGE_ANCHOR. A non-empty image
                // URL recorded for the current touch also counts as a hit.
                return (str != null && str.isNotEmpty()) || type == 5 || type == 6 || type == 8
            }
            return false
        }

        fun isCurrentWebViewFlag(webViewGroup: WebViewGroup): Boolean {
            val kTWebView: KTWebView? = webViewGroup.multiList.getCurrentView()
            if (kTWebView != null) {
                return kTWebView.window
            }
            return false
        }

        fun shouldBlockUrl(str: String): Boolean {
            // Rules are built on the first call and cached. If the asset and extra rules yield
            // nothing, the list stays empty and loading repeats on the next call.
            if (blockRegexes.size == 0) {
                val inputStreamOpen = Api.getAppContext().assets.open("adrule")
                val bufferedReader = BufferedReader(InputStreamReader(inputStreamOpen))
                val regex = Regex("^\\|\\|")
                val regex2 = Regex("^\\|")
                val regex3 = Regex("\\|$")
                // Converts each filter rule of the asset into a regular expression
                while (true) {
                    val line = bufferedReader.readLine() ?: break
                    // Example: "||example.com^" becomes "^http(s)?://(.*\.)?example\.com[/:\?]",
                    // then gets ".*" appended. Dots and "?" are escaped before "*" becomes ".*",
                    // so the wildcard's own dot stays unescaped. A leading "||" matches any scheme
                    // and subdomain, and a single leading "|" becomes "^".
                    var strReplaceFirst = regex2.replaceFirst(regex.replaceFirst(line.replace("?", "\\?").replace(".", "\\.").replace("*", ".*").replace("^", "[/:\\?]"), "^http(s)?://(.*\\\\.)?"), "^")
                    // A trailing "|" becomes an end anchor "$"; any other rule may be followed by
                    // anything.
                    if (strReplaceFirst.endsWith("|")) {
                        strReplaceFirst = regex3.replaceFirst(strReplaceFirst, "\\$")
                    } else {
                        strReplaceFirst = strReplaceFirst + ".*"
                    }
                    blockRegexes.add(Regex(strReplaceFirst))
                }
                val string = RemoteSettings.getString("ad_block_extra_rules")
                if (string != null) {
                    try {
                        // Extra rules are a JSON array of regex strings added unchanged. A parse
                        // error is logged, and the asset rules are kept.
                        val strArr: Array<String>? = JsonUtils.fromJson(string, Array<String>::class.java)
                        if (strArr != null && strArr.size > 0) {
                            for (str2 in strArr) {
                                blockRegexes.add(Regex(str2))
                            }
                        }
                    } catch (e: Exception) {
                        Logger.error(e)
                    }
                }
                IoUtils.closeQuietly(inputStreamOpen)
                IoUtils.closeQuietly(bufferedReader)
            }
            for (blockRegex in blockRegexes) {
                if (blockRegex.containsMatchIn(str)) {
                    return true
                }
            }
            return false
        }

        fun isWhiteListed(str: String?): Boolean {
            if (str != null) {
                // Entries are loaded from a comma-separated remote setting only while the list is
                // empty. An absent or empty setting leaves it empty, so the setting is read again
                // on the next call.
                if (whiteList.size == 0) {
                    val string = RemoteSettings.getString("ad_block_white_list")
                    if (string?.isNotEmpty() == true) {
                        for (strSubstring in string.split(",")) {
                            if (strSubstring.length > 0) {
                                whiteList.add(strSubstring)
                            }
                        }
                    }
                }
                for (next in whiteList) {
                    // Each entry is compiled as a regex for every check and may match anywhere in
                    // the address; a null address is never whitelisted.
                    if (Regex(next).containsMatchIn(str)) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
