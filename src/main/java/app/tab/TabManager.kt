package app.tab

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import android.util.Patterns
import app.browser.util.EventPoster
import app.event.mapping.BaseActivity
import app.json.JsonUtils
import app.model.PageState
import app.model.TabItem
import app.model.TabState
import app.settings.AppConfig
import app.settings.BrowserFlags
import app.tab.animation.HomeTabFragment
import app.util.FileUtil
import app.webview.WebViewGroup
import com.quamevel.browser.KTActivityMain
import com.quamevel.browser.R
import com.quamevel.browser.global.bean.KTSearchEngine
import com.quamevel.browser.global.settings.KTSettings
import java.net.URLEncoder

/**
 * The browser's tab manager: the normal and private tabs, the current one, and navigation in it.
 * The open normal tabs are kept in a file when the main screen pauses, so the next start can
 * restore them.
 */
object TabManager {
    // The other names that callers use for this object.
    @JvmField val AddBookmarkSettings = this
    @JvmField val instance = this
    @JvmField val Companion = this
    fun getInstance() = this

    const val HOME_URL = "file:///android_asset/home.html"
    const val MAX_TABS = 12

    val normalTabs = ArrayList<TabItem>()
    val privateTabs = ArrayList<TabItem>()
    var normalIndex = -1
    var privateIndex = -1

    /** Private mode; it is the user column (1 or 0) of every table. */
    var isPrivateMode = false
    var currentActivity: BaseActivity? = null
    private val schemeHosts = HashSet<String>()
    private val stateFile get() = FileUtil.getAppFile("tabs")

    fun isEnabledByDefault() = isPrivateMode
    fun isUserMode() = isPrivateMode
    fun isPrivacyMode() = isPrivateMode
    fun setPrivacyMode(private: Boolean) { isPrivateMode = private }
    val isIncognito get() = isPrivateMode
    fun isLoggedIn() = isPrivateMode
    fun isEnabled() = isPrivateMode
    fun isFlagSet() = isPrivateMode
    fun getFlag() = isPrivateMode
    fun tabMode() = isPrivateMode

    fun normalTabs() = normalTabs
    fun privateTabs() = privateTabs
    fun privacyTabs() = privateTabs
    fun getPrivacyTabs() = privateTabs
    fun tabs() = if (isPrivateMode) privateTabs else normalTabs
    fun getTabs() = tabs()
    fun allTabs() = normalTabs + privateTabs
    fun hasActiveTab() = currentTab() != null
    fun getPrivatePosition() = privateIndex

    var currentIndex: Int
        get() = if (isPrivateMode) privateIndex else normalIndex
        set(index) = switchTab(index)

    fun getClosedCurrentIndex() = -1

    fun currentTab(): TabItem? = tabs().getOrNull(currentIndex)
    fun getCurrentTab() = currentTab()
    val webViewGroup get() = currentTab()?.webView
    val tabFragment: HomeTabFragment get() = currentTab()!!.fragment
    fun currentFragment() = tabFragment
    fun mainPage() = tabFragment
    fun getHomeFragment() = tabFragment

    fun setSnapshot(bitmap: Bitmap?) { currentTab()?.screenshot = bitmap }
    fun saveSnapshot(bitmap: Bitmap?) = setSnapshot(bitmap)

    /** Shows tab index of the current mode's list and hides the one shown before. */
    fun switchTab(index: Int) {
        val activity = currentActivity ?: return
        val transaction = activity.supportFragmentManager.beginTransaction()
        (normalTabs + privateTabs).forEach { if (it.fragment.isAdded) transaction.hide(it.fragment) }
        if (isPrivateMode) privateIndex = index else normalIndex = index
        currentTab()?.let { transaction.show(it.fragment) }
        transaction.commitNowAllowingStateLoss()
    }
    fun selectTab(index: Int) = switchTab(index)

    /** Opens a tab in the main screen's tab container, makes it current and posts TAB_ADD. */
    fun openTab(activity: BaseActivity, private: Boolean, url: String?) {
        val list = if (private) privateTabs else normalTabs
        if (allTabs().size >= MAX_TABS) return
        val fragment = HomeTabFragment()
        fragment.arguments = Bundle().apply {
            putBoolean("tab_flag", private)
            putInt("tab_index", list.size)
        }
        val group = WebViewGroup(activity)
        KTActivityMain.applyPageSettings(group)
        if (url != null) group.loadUrl(url)
        list.add(TabItem(group, fragment, null, private))
        currentActivity = activity
        isPrivateMode = private
        activity.supportFragmentManager.beginTransaction().add(R.id.fl_main_tabs, fragment).commitNowAllowingStateLoss()
        switchTab(list.size - 1)
        EventPoster.postEvent(AppConfig.EventCode.TAB_ADD)
    }
    fun openTab(activity: BaseActivity) = openTab(activity, false, null)
    fun openNewTab(activity: BaseActivity, private: Boolean, url: String?) = openTab(activity, private, url)
    fun addTab(activity: BaseActivity, private: Boolean) = openTab(activity, private, null)
    fun addTab(url: String, private: Boolean) = currentActivity?.let { openTab(it, private, url) }
    @JvmStatic @JvmName("openTab\$default")
    fun openTabDefault(manager: TabManager, activity: BaseActivity, private: Boolean, url: String?, mask: Int, marker: Any?) =
        openTab(activity, if (mask and 2 != 0) false else private, if (mask and 4 != 0) null else url)
    @JvmStatic @JvmName("addTab\$default")
    fun addTabDefault(manager: TabManager, url: String, private: Boolean, mask: Int, marker: Any?) =
        addTab(url, if (mask and 2 != 0) false else private)

    /** Closes tab index of one kind; the current tab of that kind moves to a neighbour. */
    fun removeTab(index: Int, private: Boolean) {
        val list = if (private) privateTabs else normalTabs
        val item = list.getOrNull(index) ?: return
        currentActivity?.supportFragmentManager?.beginTransaction()?.remove(item.fragment)?.commitNowAllowingStateLoss()
        item.webView.destroyView()
        list.removeAt(index)
        // The tabs after it move up one place; their pages look up their web view by this index.
        list.forEachIndexed { i, tab -> tab.fragment.arguments?.putInt("tab_index", i) }
        val current = if (private) privateIndex else normalIndex
        val next = if (current >= index) current - 1 else current
        val wasMode = isPrivateMode
        isPrivateMode = private
        val newIndex = if (list.isEmpty()) -1 else next.coerceIn(0, list.size - 1)
        if (private == wasMode) switchTab(newIndex) else if (private) privateIndex = newIndex else normalIndex = newIndex
        isPrivateMode = wasMode
    }

    /** Makes sure the current mode shows a tab: opens a home tab when it has none. */
    fun refresh() {
        val activity = currentActivity ?: return
        if (tabs().isEmpty()) openTab(activity, isPrivateMode, null) else switchTab(currentIndex.coerceIn(0, tabs().size - 1))
    }

    fun hasUnclosedTabs() = stateFile.exists()

    fun onIntentHandled() = stateFile.delete()

    /** Keeps the open normal tabs (their page history) for the next start. */
    fun saveTabs() {
        val state = TabState()
        state.selectedIndex = normalIndex
        normalTabs.forEach { tab -> state.tabs.add(PageState().apply { extras = Bundle().also { tab.webView.saveState(it) } }) }
        val parcel = Parcel.obtain()
        try {
            state.writeToParcel(parcel, 0)
            if (normalTabs.isEmpty()) stateFile.delete() else stateFile.writeBytes(parcel.marshall())
        } finally {
            parcel.recycle()
        }
    }

    /** Reopens the tabs kept by saveTabs. */
    fun restoreTabs(activity: BaseActivity) {
        val bytes = try { stateFile.readBytes() } catch (e: Exception) { return }
        stateFile.delete()
        val parcel = Parcel.obtain()
        val state = try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            TabState(parcel)
        } catch (e: Exception) {
            return
        } finally {
            parcel.recycle()
        }
        // The restored tabs go in after the tabs already open, the start's own home tab.
        val offset = normalTabs.size
        state.tabs.forEach { page ->
            openTab(activity, false, null)
            page.extras?.let { currentTab()?.webView?.restoreState(it) }
        }
        isPrivateMode = false
        if (offset + state.selectedIndex in normalTabs.indices) switchTab(offset + state.selectedIndex)
    }

    /** Loads text in the current tab: a URL as it is, anything else as a search with the default engine. */
    fun loadUrl(text: String, flag: Boolean) {
        val group = webViewGroup ?: return
        // With flag (the default) the page's next recorded title counts as one visit.
        BrowserFlags.setNoImage(flag)
        group.loadUrl(toUrl(text.trim()))
        EventPoster.postEvent(AppConfig.EventCode.WEBVIEW_LOAD_URL)
    }
    fun loadUrl(text: String) = loadUrl(text, true)
    fun openUrl(text: String) = loadUrl(text, true)
    fun openUrl(text: String, flag: Boolean) = loadUrl(text, flag)
    fun load(text: String) = loadUrl(text, true)
    fun addBookmark(text: String) = loadUrl(text, true)
    @JvmStatic @JvmName("loadUrl\$default")
    fun loadUrlDefault(manager: TabManager, text: String, flag: Boolean, mask: Int, marker: Any?) = loadUrl(text, if (mask and 2 != 0) true else flag)
    @JvmStatic @JvmName("openUrl\$default")
    fun openUrlDefault(manager: TabManager, text: String, flag: Boolean, mask: Int, marker: Any?) = loadUrl(text, if (mask and 2 != 0) true else flag)

    private fun toUrl(text: String): String {
        if (Regex("^[a-zA-Z][a-zA-Z0-9+.-]*:").containsMatchIn(text) && !text.contains(' ')) return text
        if (!text.contains(' ') && Patterns.WEB_URL.matcher(text).matches()) return "http://$text"
        return searchEngineUrl().replace("%s", URLEncoder.encode(text, "UTF-8"))
    }

    /** The default search engine's URL, with %s where the query goes. */
    fun searchEngineUrl(): String = KTSettings.INSTANCE.defaultSearchEngine.takeIf { it.isNotEmpty() }
        ?.let { JsonUtils.fromJson(it, KTSearchEngine::class.java)?.url }
        ?: AppConfig.getSearchEngines().values.first()

    fun reload() {
        webViewGroup?.reloadPage()
        EventPoster.postEvent(AppConfig.EventCode.WEBVIEW_RELOAD)
    }

    fun canGoBack() = webViewGroup?.multiList?.canGoBack() ?: false
    fun canGoForward() = webViewGroup?.multiList?.canGoForward() ?: false
    /** Forward is possible and the page is not loading, so the bar's button shows forward. */
    fun isForwardOnly() = canGoForward() && currentTab()?.webView?.isPageVisible != false

    fun goBack() {
        val group = webViewGroup ?: return
        val entry = group.multiList.goBack()?.also { takePage(group) }
        EventPoster.postEvent(AppConfig.EventCode.WEBVIEW_GO_BACK, null, entry)
    }

    fun goForward() {
        val group = webViewGroup ?: return
        val entry = group.multiList.goForward()?.also { takePage(group) }
        EventPoster.postEvent(AppConfig.EventCode.WEBVIEW_GO_FORWARD, null, entry)
    }

    /** The group's url and title follow the view it now shows; no view is the home page. */
    private fun takePage(group: WebViewGroup) {
        val view = group.multiList.getCurrentView()
        group.url = view?.url ?: HOME_URL
        group.originUrl = view?.originalUrl ?: HOME_URL
        group.title = view?.title ?: group.url
    }

    fun canHandleBack() = canGoBack()
    fun handleBack() = goBack()

    fun currentUrl() = webViewGroup?.url ?: HOME_URL
    fun getUrl() = currentUrl()
    fun getDefaultUrl() = currentUrl()
    fun currentTitle() = webViewGroup?.title ?: ""
    fun getTitle() = currentTitle()
    fun defaultTitle(): String = currentActivity?.getString(R.string.app_name) ?: ""
    val isHomePage get() = (webViewGroup?.originUrl ?: HOME_URL) == HOME_URL
    fun isAtHome() = isHomePage

    /** The bottom bar shows in full screen only at home, where no page needs the room. */
    fun isBarVisible() = isHomePage
    fun isStartAtHome() = isHomePage

    /** Hosts already allowed to open an outside app without a tap. */
    fun ignoredSchemeHosts(): MutableSet<String> = schemeHosts
}
