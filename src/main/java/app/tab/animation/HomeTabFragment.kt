/*
 * Hosts a home fragment and a web fragment in two side-by-side containers, plus an optional bottom
 * button bar fragment, and switches between home and web by moving the containers horizontally.
 * initViews positions the containers and adds the children in one transaction. onEvent then
 * adjusts bar visibility and, when home visibility changes, calls animateSlide, whose
 * ValueAnimator drives onAnimationUpdate. Home visibility is derived from the web view's origin
 * URL, and wasHomeVisible holds the last observed value so each event can tell which way it
 * changed. Views are looked up through findCachedView, whose cache is cleared when the hierarchy
 * goes away.
 */
package app.tab.animation

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import app.core.Api
import app.browser.util.KeyboardHelper
import app.model.EventInfo
import app.settings.BrowserFlags
import app.ui.ViewUtils
import app.ui.base.BaseFragment
import app.tab.TabManager
import app.webview.WebViewGroup
import com.quamevel.browser.R
import com.quamevel.browser.global.settings.KTSettings
import com.quamevel.browser.global.view.KTViewWebSlide
import com.quamevel.browser.home.view.KTViewHomeRoot

@SuppressLint("ValidFragment")
class HomeTabFragment: BaseFragment(), ValueAnimator.AnimatorUpdateListener {
    /**
     * Map from view id to the view found under this fragment's root; findCachedView creates it on
     * first use, and onDestroyView and clearViewCache empty it so views from a destroyed hierarchy
     * are not reused.
     */
    private var viewCache20: HashMap<Int, View?>? = null
    /**
     * Animator from the latest animateSlide call; a running one is cancelled before a new one
     * starts, and it is also cancelled in onDestroyView.
     */
    private var slideAnimator: ValueAnimator? = null
    /**
     * Home visibility as of the previous slide event; comparing it with isHomeVisible() picks the
     * slide direction, and every slide case refreshes it afterwards.
     */
    private var wasHomeVisible: Boolean = true
    /**
     * Selects the container that onAnimationUpdate drives directly: true moves the home container
     * (c8) and keeps the web container (cu) to its right, false does the reverse.
     */
    private var slideHomeOut: Boolean = true

    private val animatorEndListener = TabAnimationEndListener(this)

    /**
     * These values are built lazily from function objects cast to Kotlin function types, so each
     * one is created once, on first access.
     */
    val homeFragment: BaseFragment by lazy(TabFragmentProvider.INSTANCE as () -> BaseFragment)
    val webFragment: BaseFragment by lazy(TabPageFragmentFactory(this) as () -> BaseFragment)
    private val bottomBarFragment: BaseFragment by lazy(NewTabListProvider.INSTANCE as () -> BaseFragment)
    /**
     * The same instance is passed to every addHeightListener and removeHeightListener call below.
     */
    private val tabSwitchCallback = ButtonBarVisibilityListener(this) as (Int) -> Unit
    val tabFlag by lazy(TabFlagArgument(this) as () -> Boolean)
    val tabIndex by lazy(TabIndexArgument(this) as () -> Int)
    private val webView by lazy(TabWebViewProvider(this) as () -> WebViewGroup)

    companion object {

        // Exposes these members as static JVM methods under access$ names, so code outside the
        // class can read them.
        @JvmStatic @JvmName("access\$getTabFlag")
        fun getTabFlag(fragment: HomeTabFragment): Boolean = fragment.tabFlag

        @JvmStatic @JvmName("access\$getTabIndex")
        fun getTabIndex(fragment: HomeTabFragment): Int = fragment.tabIndex

        @JvmStatic @JvmName("access\$checkHomeVisible")
        fun checkHomeVisible(fragment: HomeTabFragment): Boolean = fragment.isHomeVisible()
    }

    override fun getLayoutResId(): Int = R.layout.ak

    override fun getLogTag(): String = "KTFragmentTab"

    override fun reload() {
        // Reloading only reapplies the theme to the slide view b2; the child fragments are not
        // touched.
        val slideContainer = findCachedView<KTViewWebSlide>(R.id.b2)!!
        slideContainer.refreshTheme()
    }

    /**
     * Home counts as visible only when originUrl is exactly the bundled home.html asset URL; any
     * other value means the web page is showing.
     */
    fun isHomeVisible(): Boolean = webView.originUrl == "file:///android_asset/home.html"

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Fraction between 0 and 1, with the direction set by animateSlide.
        val value = animation!!.getAnimatedValue() as Float
        // Example with both containers 1080 wide: at value 0.25 home sits at -270 and web at -270
        // + 1080 = 810. At 1, home is a full width off to the left and web is at 0; at 0, home is
        // at 0 and web sits just past the right edge.
        if (this.slideHomeOut) {
            val homeContainer = this.findCachedView<FrameLayout>(R.id.c8)!!
            homeContainer.x = (-(this.findCachedView<FrameLayout>(R.id.c8)!!.width).toFloat() * value)
            val webContainer = this.findCachedView<FrameLayout>(R.id.cu)!!
            webContainer.x = this.findCachedView<FrameLayout>(R.id.c8)!!.x + this.findCachedView<FrameLayout>(R.id.cu)!!.width.toFloat()
        } else {
            val webContainer = this.findCachedView<FrameLayout>(R.id.cu)!!
            webContainer.x = (-(this.findCachedView<FrameLayout>(R.id.cu)!!.width).toFloat() * value)
            val homeContainer = this.findCachedView<FrameLayout>(R.id.c8)!!
            homeContainer.x = this.findCachedView<FrameLayout>(R.id.cu)!!.x + this.findCachedView<FrameLayout>(R.id.c8)!!.width.toFloat()
        }
    }

    override fun onEvent(info: EventInfo) {
        super.onEvent(info)
        var bottomButtonBar: FrameLayout?
        // Handle button bar mode changes
        when (TabEventCodeMap.menuModeMap[info.code.ordinal]) {
            // Mode 0 hides the bar and enables the slide view, and mode 1 shows the bar and
            // disables the slide view; other modes change nothing. This part runs before the
            // attachment check below, so it acts even while the fragment is detached.
            1 -> {
                if (KTSettings.INSTANCE.buttonBarMode == 0) {
                    bottomButtonBar = this.findCachedView<FrameLayout>(R.id.bw)!!
                    bottomButtonBar.visibility = View.GONE
                    val slideContainer = this.findCachedView<KTViewWebSlide>(R.id.b2)!!
                    slideContainer.isEnabled = true
                } else if (KTSettings.INSTANCE.buttonBarMode == 1) {
                    bottomButtonBar = this.findCachedView<FrameLayout>(R.id.bw)!!
                    bottomButtonBar.visibility = View.VISIBLE
                    val slideContainer = this.findCachedView<KTViewWebSlide>(R.id.b2)!!
                    slideContainer.isEnabled = false
                    val barContainer = this.findCachedView<FrameLayout>(R.id.bw)!!
                    // The bar fragment is added only to an empty container, so a repeated mode
                    // event does not attach it twice.
                    if (barContainer.childCount == 0) {
                        val transaction = this.childFragmentManager.beginTransaction()
                        transaction.add(R.id.bw, this.bottomBarFragment, null)
                        transaction.commitNow()
                    }
                }
            }
            else -> {}
        }

        // Only go on when this fragment and all of its parents are added
        var proceed = false
        // A null parent means the root has been reached, and that is the only way proceed becomes
        // true, so every ancestor must be added.
        if (this.isAdded) {
            var parent = this.parentFragment
            while (true) {
                if (parent == null) {
                    proceed = true
                    break
                }

                if (!parent.isAdded) {
                    break
                }

                parent = parent.parentFragment
            }
        }

        if (!proceed) {
            return
        }

        super.onEvent(info)

        when (TabEventCodeMap.tabSwitchMap[info.code.ordinal]) {
            1, 2 -> {
                // In bar mode 1 the keyboard height listener is removed first and re-added only
                // outside fullscreen, where the bar is always shown. In fullscreen it is not
                // re-registered here, and the bar follows
                // TabManager.AddBookmarkSettings.isBarVisible().
                if (KTSettings.INSTANCE.buttonBarMode == 1) {
                    KeyboardHelper.instance!!.removeHeightListener(this.activity!!, this.tabSwitchCallback)

                    if (KTSettings.INSTANCE.fullscreenMode) {
                        if (!TabManager.AddBookmarkSettings.isBarVisible()) {
                            val barContainer = this.findCachedView<FrameLayout>(R.id.bw)!!
                            barContainer.visibility = View.GONE
                        } else {
                            val barContainer = this.findCachedView<FrameLayout>(R.id.bw)!!
                            barContainer.visibility = View.VISIBLE
                        }
                    } else {
                        KeyboardHelper.instance!!.addHeightListener(this.activity!!, this.tabSwitchCallback)
                        val barContainer = this.findCachedView<FrameLayout>(R.id.bw)!!
                        barContainer.visibility = View.VISIBLE
                    }
                }
            }
            3 -> {
                bottomButtonBar = this.findCachedView<FrameLayout>(R.id.bw)!!
                bottomButtonBar.visibility = if (BrowserFlags.adBlock) View.GONE else View.VISIBLE
            }
            // Moves the container that is not showing one screen width to the left and hides its
            // fragment, with no animation. commitAllowingStateLoss lets this run even after the
            // activity's state was saved, at the cost of the change being lost on restore.
            4 -> {
                if (this.isHomeVisible()) {
                    val webContainer = this.findCachedView<FrameLayout>(R.id.cu)!!
                    webContainer.x = (-ViewUtils.displayMetricsOf(Api).widthPixels).toFloat()
                    val transaction = this.childFragmentManager.beginTransaction()
                    transaction.hide(this.webFragment)
                    transaction.commitAllowingStateLoss()
                } else {
                    val homeContainer = this.findCachedView<FrameLayout>(R.id.c8)!!
                    homeContainer.x = (-ViewUtils.displayMetricsOf(Api).widthPixels).toFloat()
                    val transaction = this.childFragmentManager.beginTransaction()
                    transaction.hide(this.homeFragment)
                    transaction.commitAllowingStateLoss()
                }
            }
            5 -> {
                // A home drag in progress (dragHeight above 0) is settled before sliding. The cast
                // needs the home fragment's view to exist and to be a KTViewHomeRoot.
                val homeView = this.homeFragment.getView() as KTViewHomeRoot
                if (homeView.dragHeight > 0) {
                    homeView.settleDrag(true)
                }

                // Leaving home runs home 0→1, so home exits left and web follows in from the
                // right. Returning home runs web 0→1, so web exits left and home enters from the
                // right.
                if (this.wasHomeVisible && !this.isHomeVisible()) {
                    this.animateSlide(reverse = true, slideHome = true)
                } else if (!this.wasHomeVisible && this.isHomeVisible()) {
                    this.animateSlide(reverse = false, slideHome = false)
                }

                this.wasHomeVisible = this.isHomeVisible()
            }
            6 -> {
                // This case uses the opposite pairs. Leaving home runs web 1→0, so web enters from
                // the left while home moves right. Returning home runs home 1→0, so home enters
                // from the left as web moves right.
                if (this.wasHomeVisible && !this.isHomeVisible()) {
                    this.animateSlide(reverse = true, slideHome = false)
                } else if (!this.wasHomeVisible && this.isHomeVisible()) {
                    this.animateSlide(reverse = false, slideHome = true)
                }

                this.wasHomeVisible = this.isHomeVisible()
            }
            7 -> {
                // Same direction pairs as case 5, with the two transitions tested in the other
                // order; if visibility did not change, nothing animates but wasHomeVisible is
                // still refreshed.
                if (!this.wasHomeVisible && this.isHomeVisible()) {
                    this.animateSlide(reverse = false, slideHome = false)
                } else if (this.wasHomeVisible && !this.isHomeVisible()) {
                    this.animateSlide(reverse = true, slideHome = true)
                }

                this.wasHomeVisible = this.isHomeVisible()
            }
            else -> {}
        }

        // Only with bar mode 1 and fullscreen both on do web view events mapped to 1–3 re-sync the
        // bar with isBarVisible().
        if (KTSettings.INSTANCE.buttonBarMode == 1 && KTSettings.INSTANCE.fullscreenMode) {
            when (TabEventCodeMap.webViewMap[info.code.ordinal]) {
                1, 2, 3 -> {
                    if (TabManager.AddBookmarkSettings.isBarVisible()) {
                        val barContainer = this.findCachedView<FrameLayout>(R.id.bw)!!
                        barContainer.visibility = View.VISIBLE
                    } else {
                        val barContainer = this.findCachedView<FrameLayout>(R.id.bw)!!
                        barContainer.visibility = View.GONE
                    }
                }
                else -> {}
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // activity is null once the fragment is detached, so the listener removal is skipped then.
        // Clearing the cache makes later lookups search the new hierarchy.
        this.activity?.let { KeyboardHelper.instance?.removeHeightListener(it, this.tabSwitchCallback) }
        this.slideAnimator?.cancel()
        this.viewCache20?.clear()
    }

    override fun initViews(view: View) {
        // Only when start-at-home is on and a non-home page is loaded does home start one screen
        // width to the left with wasHomeVisible false. In every other case web starts one width to
        // the right and home counts as visible.
        if (!TabManager.AddBookmarkSettings.isStartAtHome() || this.isHomeVisible()) {
            val webContainer = this.findCachedView<FrameLayout>(R.id.cu)!!
            webContainer.x = ViewUtils.displayMetricsOf(Api).widthPixels.toFloat()
            this.wasHomeVisible = true
        } else {
            val homeContainer = this.findCachedView<FrameLayout>(R.id.c8)!!
            homeContainer.x = (-ViewUtils.displayMetricsOf(Api).widthPixels).toFloat()
            this.wasHomeVisible = false
        }

        // The children, plus the bar fragment in mode 1, go into one transaction that commitNow
        // applies synchronously, so they are attached when initViews returns.
        val transaction = this.childFragmentManager.beginTransaction()
        transaction.add(R.id.c8, this.homeFragment, null)
        transaction.add(R.id.cu, this.webFragment, null)

        when (KTSettings.INSTANCE.buttonBarMode) {
            0 -> {
                val slideContainer = this.findCachedView<KTViewWebSlide>(R.id.b2)!!
                slideContainer.isEnabled = true
                val barContainer = this.findCachedView<FrameLayout>(R.id.bw)!!
                barContainer.visibility = View.GONE
            }
            1 -> {
                val slideContainer = this.findCachedView<KTViewWebSlide>(R.id.b2)!!
                slideContainer.isEnabled = false
                transaction.add(R.id.bw, this.bottomBarFragment, null)
            }
            else -> {}
        }

        transaction.commitNow()
    }

    /**
     * Returns null without caching when the fragment has no view yet. A stored null is looked up
     * again on the next call, because only non-null entries skip the search. The cast to T is
     * unchecked, so a wrong type argument fails only where the result is used.
     */
    fun <T : View?> findCachedView(id: Int): T? {
        if (this.viewCache20 == null) {
            this.viewCache20 = HashMap()
        }

        val cache: HashMap<Int, View?> = this.viewCache20!!
        var cachedView = (cache[id])

        if (cachedView == null) {
            val currentView = this.getView() ?: return null
            cachedView = currentView.findViewById<View>(id)
            cache[id] = cachedView
        }

        return cachedView as T?
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The keyboard listener is removed and added only under the same condition, mode 1 without
        // fullscreen. On showing, only the child that matches isHomeVisible() is made visible.
        if (hidden) {
            if (!KTSettings.INSTANCE.fullscreenMode && KTSettings.INSTANCE.buttonBarMode == 1) {
                KeyboardHelper.instance!!.removeHeightListener(this.activity!!, this.tabSwitchCallback)
            }
            val transaction = this.childFragmentManager.beginTransaction()
            transaction.hide(this.homeFragment)
            transaction.hide(this.webFragment)
            transaction.commitNow()
        } else {
            if (!KTSettings.INSTANCE.fullscreenMode && KTSettings.INSTANCE.buttonBarMode == 1) {
                KeyboardHelper.instance!!.addHeightListener(this.activity!!, this.tabSwitchCallback)
            }
            val transaction = this.childFragmentManager.beginTransaction()
            if (this.isHomeVisible()) {
                transaction.show(this.homeFragment)
            } else {
                transaction.show(this.webFragment)
            }
            transaction.commitNow()
        }
    }

    /**
     * slideHome picks the driven container. The animator runs 0→1 when reverse equals slideHome
     * and 1→0 otherwise: for example, (true, false) runs 1→0 on home, bringing it back from the
     * left.
     */
    private fun animateSlide(reverse: Boolean, slideHome: Boolean) {
        // Cancelling first keeps two animators from writing container positions at the same time.
        if (this.slideAnimator != null && this.slideAnimator!!.isRunning) {
            this.slideAnimator!!.cancel()
        }

        this.slideHomeOut = slideHome

        val animator: ValueAnimator
        if (this.slideHomeOut) {
            if (!reverse) {
                animator = ValueAnimator.ofFloat(1.0f, 0.0f)
            } else {
                animator = ValueAnimator.ofFloat(0.0f, 1.0f)
            }
        } else if (!reverse) {
            animator = ValueAnimator.ofFloat(0.0f, 1.0f)
        } else {
            animator = ValueAnimator.ofFloat(1.0f, 0.0f)
        }

        this.slideAnimator = animator
        // Both children are shown synchronously before the first frame, so both containers have
        // content during the slide. Each frame goes to onAnimationUpdate, and the end of the
        // animation goes to animatorEndListener.
        val transaction = this.childFragmentManager.beginTransaction()
        transaction.show(this.webFragment)
        transaction.show(this.homeFragment)
        transaction.commitNow()
        animator.addUpdateListener(this)
        animator.addListener(this.animatorEndListener)
        animator.setDuration(300L)
        animator.start()
    }

    override fun clearViewCache() {
        // Empties the cache so that later findCachedView calls search the current view again.
        this.viewCache20?.clear()
    }
}
