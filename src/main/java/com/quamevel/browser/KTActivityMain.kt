/*
 * Hosts the current tab's page and stacks other pages over it in their own containers: settings
 * pages slide in and out on cl, while the input panel, shortcut editor and tab switcher come and
 * go on theirs. initView makes this activity TabManager's current one and opens a home tab;
 * onEvent, marked as a subscriber, turns posted codes into page changes and window or page
 * settings. Normal tabs are saved on every pause and on exit.
 */
package com.quamevel.browser

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.browser.handlers.ClearCacheRunnable
import app.browser.handlers.ClearDataAction
import app.browser.handlers.FirstOpenInitializer
import app.browser.handlers.FloatDragTouchListener
import app.browser.handlers.FragmentRemoveListener
import app.browser.handlers.FragmentSlideListener
import app.browser.handlers.FragmentSlideStrictListener
import app.browser.handlers.FullScreenToggleClickListener
import app.browser.handlers.HomeTransitionEnd
import app.browser.handlers.MainLayoutRefreshAction
import app.browser.handlers.RestoreFloatPosition
import app.browser.handlers.RestoreTabs
import app.browser.handlers.ThemeApplyAction
import app.browser.util.BrowserUtils
import app.browser.util.FileChooser
import app.browser.util.KeyboardHelper
import app.core.Api
import app.dialog.BaseDialog
import app.event.mapping.BaseActivity
import app.model.EventInfo
import app.push.GroupManager
import app.settings.AppConfig.EventCode
import app.settings.BrowserFlags
import app.support.RemoteSettings
import app.tab.TabManager
import app.tab.animation.TabEditFragment
import app.ui.base.BaseFragment
import app.ui.search.ClearDataAdapter
import app.webview.WebViewConstants
import app.webview.WebViewGroup
import com.quamevel.api.widget.eventbus.KTSubscriber
import com.quamevel.browser.global.settings.KTSettings
import com.quamevel.kutogroup.view.list.KTViewRecycler

/**
 * The launcher: the tabs, with the settings pages, the tab switcher and the floating full-screen
 * button over them. It also opens an http(s) link handed to the app.
 */
class KTActivityMain : BaseActivity() {
    private val viewCache = HashMap<Int, View?>()
    /**
     * Set once exit is decided; refreshLayout finishes the activity only while it is true.
     */
    private var needRefresh = false
    private var animator: ValueAnimator? = null
    /**
     * Toolbar height in pixels, read lazily because an activity's resources are not available
     * while its fields are first set.
     */
    private val floatMargin by lazy { resources.getDimensionPixelSize(R.dimen.toolbar_height) }
    /**
     * A single switcher for the activity's life: TAB_SHOW removes and re-adds it, TAB_HIDE only
     * hides it.
     */
    private val tabEditFragment by lazy { TabEditFragment() }

    companion object {
        const val REQUEST_FILE_CHOOSER = 61441
        const val REQUEST_QR_SCAN = 61442
        private const val DESKTOP_USER_AGENT =
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/55.0.2883.91 Safari/537.36"

        // The forms the handlers use for the private members below.
        @JvmStatic fun setNeedRefresh(activity: KTActivityMain, value: Boolean) { activity.needRefresh = value }
        @JvmStatic fun refreshLayout(activity: KTActivityMain) = activity.refreshLayout()
        @JvmStatic fun getFloatMargin(activity: KTActivityMain) = activity.floatMargin

        /** The page settings every tab's views take: text zoom, user agent and images. */
        fun applyPageSettings(group: WebViewGroup) {
            group.textZoom = WebViewConstants.getZoomLevels()[KTSettings.INSTANCE.fontIndex]
            group.userAgent = if (KTSettings.INSTANCE.desktopMode) DESKTOP_USER_AGENT else BrowserUtils.buildUserAgent()
            group.noImage = KTSettings.INSTANCE.noImageMode
        }
    }

    override fun getLayoutId() = R.layout.kt_activity_main

    override fun getPageTag() = "KTActivityMain"

    /**
     * A found view is kept by id; a null lookup is repeated on the next call, since getOrPut
     * treats a stored null as absent.
     */
    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    fun findView(id: Int) = findCachedView(id)

    override fun initView(rootView: View) {
        TabManager.currentActivity = this
        // A home tab is opened on every start, so tabFragment has a current tab to return when
        // onEvent shows or hides it.
        TabManager.openTab(this, false, null)
        // Only the first tab of the process posts WEBVIEW_INIT_FINISH; a later start goes on at once.
        if (WebViewGroup.isReady) rootView.post(RestoreTabs(this, intent.dataString))
        // The floating button gets a drag listener handed its parent view, a shared click
        // listener, and a positioning step posted to run after layout.
        val floatButton = findCachedView(R.id.ed) as ImageView
        floatButton.setOnTouchListener(FloatDragTouchListener(this, floatButton.parent as View))
        floatButton.setOnClickListener(FullScreenToggleClickListener.instance)
        floatButton.post(RestoreFloatPosition(this))
        KTSettings.INSTANCE.setFullScreen(this, KTSettings.INSTANCE.fullscreenMode)
        applyWindowSettings()
        KeyboardHelper.registerLayoutListener(this)
        GroupManager.INSTANCE.showPrompts(this, { FirstOpenInitializer.instance.invoke(); Unit }, { ThemeApplyAction.instance.invoke(it); Unit }, null)
        Api.executor.execute(ClearCacheRunnable.instance)
        RemoteSettings.fetchConfig()
        // Back that no later-added callback takes goes to confirmExit instead of the default
        // finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = confirmExit()
        })
    }

    override fun refresh() {
        findCachedView(R.id.fl_main_root)?.setBackgroundColor(app.util.ResourceHelper.getColor(R.color.color_global_bg))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A link handed to the running activity opens in a new normal tab; the limit is checked
        // here so the user gets a toast, as openTab returns silently when full.
        intent.dataString?.let {
            if (TabManager.allTabs().size < TabManager.MAX_TABS) TabManager.addTab(it, false)
            else Toast.makeText(this, getString(R.string.str_tab_max_reached), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_FILE_CHOOSER -> FileChooser.instance.handleChooserResult(this, resultCode, data)
            // The scan text is loaded only with RESULT_OK and a result extra; TabManager.loadUrl
            // turns text that is not a URL into a search.
            REQUEST_QR_SCAN -> data?.getStringExtra("result")?.let { if (resultCode == RESULT_OK) TabManager.loadUrl(it) }
        }
    }

    override fun onPause() {
        super.onPause()
        // Only the current tab's views are paused; the normal tabs are then written for the next
        // start, or the file is deleted when none are open.
        TabManager.webViewGroup?.pauseWebView()
        TabManager.saveTabs()
    }

    override fun onResume() {
        super.onResume()
        TabManager.webViewGroup?.resumeWebView()
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardHelper.unregisterActivity(this)
        // The check keeps a newer activity's reference when this one is destroyed after being
        // replaced.
        if (TabManager.currentActivity === this) TabManager.currentActivity = null
    }

    fun startAnimator(animator: ValueAnimator) {
        // Cancels the animator started here before, so at most one started through this method
        // runs at a time.
        this.animator?.cancel()
        this.animator = animator
        animator.start()
    }

    fun saveExitTime(time: Long) {
        Api.gSp.edit().putLong("exitTime", time).apply()
        TabManager.saveTabs()
    }

    /** Back at the root: asks first when confirmOnExit is set, with the data to clear on the way out. */
    private fun confirmExit() {
        if (!KTSettings.INSTANCE.confirmOnExit) {
            // Without the setting, needRefresh is set first so refreshLayout finishes at once.
            needRefresh = true
            refreshLayout()
            return
        }
        // The dialog body is a list backed by ClearDataAdapter; OK and cancel each get the list
        // and adapter through ClearDataAction and MainLayoutRefreshAction.
        val list = KTViewRecycler(this, null)
        val adapter = ClearDataAdapter()
        list.adapter = adapter
        val dialog = BaseDialog(this)
        dialog.title = getString(R.string.str_main_exit_title)
        dialog.customView = list
        dialog.okAction = ClearDataAction(this, list, adapter)
        dialog.cancelAction = MainLayoutRefreshAction(this, list, adapter)
        dialog.show()
    }

    /** Leaves the app once the exit is settled. */
    private fun refreshLayout() {
        // Does nothing while needRefresh is false; otherwise it saves the exit time and tabs,
        // resets the browser flags and finishes. Code outside sets the flag through
        // setNeedRefresh.
        if (needRefresh) {
            saveExitTime(System.currentTimeMillis())
            BrowserFlags.resetFlags()
            finish()
        }
    }

    private fun applyWindowSettings() {
        if (KTSettings.INSTANCE.brightMode) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The floating button shows only when full screen is on and buttonBarMode is exactly 1;
        // every other combination hides it.
        findCachedView(R.id.ed)?.visibility =
            if (KTSettings.INSTANCE.fullscreenMode && KTSettings.INSTANCE.buttonBarMode == 1) View.VISIBLE else View.GONE
    }

    /**
     * The most recently added fragment in cl, the settings page on top; null when none is open.
     */
    private fun topPage(): Fragment? = supportFragmentManager.fragments.lastOrNull { it.id == R.id.cl }

    @KTSubscriber
    override fun onEvent(info: EventInfo) {
        super.onEvent(info)
        when (info.code) {
            // Restore runs here when the first web view finishes starting; initView posts the same
            // step itself when WebViewGroup is already ready.
            EventCode.WEBVIEW_INIT_FINISH -> RestoreTabs(this, intent.dataString).run()
            EventCode.SETTINGS_SHOW -> {
                val page = info.payload as BaseFragment
                // commitNow makes the page's view exist before its x is set; it starts one
                // container width to the right and slides to 0, or appears without sliding if cl
                // has width 0.
                supportFragmentManager.beginTransaction().add(R.id.cl, page).commitNowAllowingStateLoss()
                val width = findCachedView(R.id.cl)!!.width.toFloat()
                page.view?.x = width
                val slide = ValueAnimator.ofFloat(width, 0f).setDuration(300)
                slide.addUpdateListener(FragmentSlideListener(this, page))
                slide.addListener(HomeTransitionEnd(this, page))
                slide.start()
            }
            EventCode.SETTINGS_HIDE -> {
                val page = topPage() ?: return
                // With one settings page left, the tab page is shown before the slide so it is
                // there behind the leaving page; with more, the page below covers it.
                if (supportFragmentManager.fragments.count { it.id == R.id.cl } == 1) {
                    supportFragmentManager.beginTransaction().show(TabManager.tabFragment).commitNowAllowingStateLoss()
                }
                val slide = ValueAnimator.ofFloat(0f, findCachedView(R.id.cl)!!.width.toFloat()).setDuration(300)
                slide.addUpdateListener(FragmentSlideStrictListener(this, page))
                slide.addListener(FragmentRemoveListener(this, page))
                slide.start()
            }
            // A payload that is not a String loads nothing, yet the pages over the tab still
            // close.
            EventCode.WEBVIEW_LOAD_URL -> {
                (info.payload as? String)?.let { TabManager.loadUrl(it) }
                // A page opened from a list page shows at once: the pages over the tab go.
                val pages = supportFragmentManager.fragments.filter { it.id == R.id.cl }
                if (pages.isNotEmpty()) supportFragmentManager.beginTransaction().apply { pages.forEach { remove(it) } }
                    .show(TabManager.tabFragment).commitNowAllowingStateLoss()
            }
            EventCode.TAB_SHOW -> {
                // Added anew each time, so the switcher sets up its cards and animates in again.
                if (tabEditFragment.isAdded) supportFragmentManager.beginTransaction().remove(tabEditFragment).commitNowAllowingStateLoss()
                supportFragmentManager.beginTransaction().add(R.id.fl_main_tab_edit, tabEditFragment).commitNowAllowingStateLoss()
            }
            // The tab page is hidden under the panel, so Back reaches the panel; shown again, its home
            // page settles the dragged search box.
            EventCode.HOME_INPUT -> if (supportFragmentManager.findFragmentById(R.id.fl_main_input) == null) {
                supportFragmentManager.beginTransaction().add(R.id.fl_main_input, app.home.input.TabWebView())
                    .hide(TabManager.tabFragment).commitNowAllowingStateLoss()
            }
            EventCode.HOME_INPUT_CANCEL -> supportFragmentManager.findFragmentById(R.id.fl_main_input)?.let {
                supportFragmentManager.beginTransaction().remove(it).show(TabManager.tabFragment).commitNowAllowingStateLoss()
            }
            EventCode.HOME_SHORTCUT_EDIT -> {
                val editor = app.home.event.EditFragment()
                // The payload must be a shortcut list or null; any other type throws on the cast.
                editor.arguments = Bundle().apply { putParcelableArrayList("shortcut_items", info.payload as java.util.ArrayList<com.quamevel.browser.global.bean.KTShortcut>?) }
                supportFragmentManager.beginTransaction().add(R.id.fl_main_edit, editor).hide(TabManager.tabFragment).commitNowAllowingStateLoss()
            }
            EventCode.HOME_SHORTCUT_CANCEL -> supportFragmentManager.findFragmentById(R.id.fl_main_edit)?.let {
                supportFragmentManager.beginTransaction().remove(it).show(TabManager.tabFragment).commitNowAllowingStateLoss()
            }
            EventCode.TAB_HIDE -> supportFragmentManager.beginTransaction().hide(tabEditFragment).commitNowAllowingStateLoss()
            EventCode.SETTINGS_FULL_SCREEN -> {
                KTSettings.INSTANCE.setFullScreen(this, KTSettings.INSTANCE.fullscreenMode)
                BrowserFlags.setAdBlock(KTSettings.INSTANCE.fullscreenMode)
                applyWindowSettings()
            }
            EventCode.SETTINGS_MENU_MODE, EventCode.SETTINGS_BRIGHT -> applyWindowSettings()
            // Every open tab, normal and private, takes the new settings, not only the current
            // one.
            EventCode.SETTINGS_NO_IMAGE, EventCode.SETTINGS_DESKTOP_SITE, EventCode.SETTINGS_FONT_SIZE ->
                TabManager.allTabs().forEach { applyPageSettings(it.webView) }
            // A custom view hides the floating button; hiding it again restores visibility from
            // the settings rather than forcing it visible.
            EventCode.WEBVIEW_ON_SHOW_CUSTOM_VIEW -> findCachedView(R.id.ed)?.visibility = View.GONE
            EventCode.WEBVIEW_ON_HIDE_CUSTOM_VIEW -> applyWindowSettings()
            else -> {}
        }
    }
}
