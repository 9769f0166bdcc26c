/*
 * Keeps a bottom navigation bar in step with tab and page state. initViews wires the click
 * listeners and sets the first tab count and back and forward enabled states. reload applies theme
 * backgrounds, icons and text colours and caches three drawables. onEvent reacts to events only
 * while the fragment is resumed. It maps each event code's ordinal through two EventCodeMaps
 * tables into small group numbers. updateButtonIcons puts one cached drawable on the dm image and
 * sets the bx container's enabled state. Until reload has run, those fields are null and the image
 * is cleared instead.
 */
package app.events

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.tab.TabManager
import app.ext.setEnabledState
import app.model.EventInfo
import app.support.RemoteSettings
import app.ui.base.BaseFragment
import app.util.ResourceHelper
import app.webview.HistoryEntry
import com.quamevel.browser.R
import unnamed.ForwardButtonListener
import unnamed.NavigationClickListener

class BottomBarFragment : BaseFragment() {
    /**
     * Filled by reload and read by updateButtonIcons and onEvent.
     */
    @JvmField var forwardIcon: Drawable? = null
    @JvmField var refreshIcon: Drawable? = null
    @JvmField var closeIcon: Drawable? = null

    /**
     * Runs a fresh lookup in the current view on every call and returns null while the fragment
     * has no view.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    @SuppressLint("ResourceType", "ResourceAsColor", "SetTextI18n")
    fun updateButtonIcons() {
        // Branch order decides the icon: forward wins whenever canGoForward is true. If only
        // isForwardOnly holds, the same icon shows with bx disabled. Otherwise a visible page gets
        // refresh and anything else gets close, both with bx enabled.
        if (TabManager.canGoForward()) {
            this.view?.findViewById<ImageView>(R.id.dm)?.setImageDrawable(forwardIcon)
            this.view?.findViewById<FrameLayout>(R.id.bx)?.setEnabledState(true)
        } else if (TabManager.isForwardOnly()) {
            this.view?.findViewById<ImageView>(R.id.dm)?.setImageDrawable(forwardIcon)
            this.view?.findViewById<FrameLayout>(R.id.bx)?.setEnabledState(false)
        } else if (TabManager.currentTab()?.webView?.isPageVisible == true) {
            this.view?.findViewById<ImageView>(R.id.dm)?.setImageDrawable(refreshIcon)
            this.view?.findViewById<FrameLayout>(R.id.bx)?.setEnabledState(true)
        } else {
            this.view?.findViewById<ImageView>(R.id.dm)?.setImageDrawable(closeIcon)
            this.view?.findViewById<FrameLayout>(R.id.bx)?.setEnabledState(true)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onEvent(info: EventInfo) {
        super.onEvent(info)
        // Events arriving while not resumed are dropped, not queued, so state missed then is shown
        // only after a later event or the next initViews or reload.
        if (isResumed.not()) {
            return
        }

        // Groups 1 through 7 all refresh the tab count, the back state and the icon. Any other
        // value, such as 0, changes nothing here.
        when (EventCodeMaps.tabEventMapping[info.code.ordinal]) {
            1, 2, 3, 4, 5, 6, 7 -> {
                this.requireView().findViewById<TextView>(R.id.i7)!!.text =
                    TabManager.getTabs().size.toString()
                this.requireView().findViewById<FrameLayout>(R.id.bv)!!.setEnabledState(
                    TabManager.canGoBack()
                )
                updateButtonIcons()
            }

            else -> {}
        }
        // The first when has already run, so the early return below cannot skip the tab-count
        // update.
        when (EventCodeMaps.webViewEventMapping[info.code.ordinal]) {
            1, 2, 3, 4, 5 -> {
                // A payload that is not a HistoryEntry casts to null and is handled like an active
                // entry.
                val he: HistoryEntry? = info.payload as? HistoryEntry

                // Events of an inactive history entry leave the button as it is
                if (he != null && he.active.not()) {
                    return
                }
                // Groups 1 to 5 set the close icon directly and leave bx's enabled state as it
                // was.
                this.requireView().findViewById<ImageView>(R.id.dm)!!.setImageDrawable(closeIcon)

            }

            7 -> {
                // Posts IconRefreshTask(this) to run after 1000 ms on the image view's queue. With
                // no view or no dm image, nothing is scheduled.
                this.view?.findViewById<ImageView>(R.id.dm)?.postDelayed(IconRefreshTask(this), 1000)

            }

            // A page now visible leaves no loading state to show, so the icon is recomputed.
            6 -> {
                updateButtonIcons()

            }

            else -> {}
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.a8
    }

    override fun getLogTag(): String {
        return "KTFragmentBottomBar"
    }

    @SuppressLint("ResourceType", "SetTextI18n")
    override fun initViews(view: View) {
        // A remote value of 1077 or less hides l5, and 1078 or more shows it.
        if (RemoteSettings.getInt("_current_version_code") > 1077){
            this.requireView().findViewById<View>(R.id.l5)!!
                .visibility = View.VISIBLE

        }else{
            this.requireView().findViewById<View>(R.id.l5)!!
                .visibility = View.GONE
        }
        // bv, c0 and by share NavigationClickListener constants, while bx and bz each get a new
        // ForwardButtonListener holding 0 or 1 and this fragment.
        this.requireView().findViewById<FrameLayout>(R.id.bv)!!
            .setOnClickListener(NavigationClickListener.BACK_ACTION)
        this.requireView().findViewById<FrameLayout>(R.id.bx)!!
            .setOnClickListener(ForwardButtonListener(0, this))
        this.requireView().findViewById<FrameLayout>(R.id.bz)!!
            .setOnClickListener(ForwardButtonListener(1, this))
        this.requireView().findViewById<FrameLayout>(R.id.c0)!!
            .setOnClickListener(NavigationClickListener.RELOAD_ACTION)
        this.requireView().findViewById<FrameLayout>(R.id.by)!!
            .setOnClickListener(NavigationClickListener.HOME_ACTION)
        this.requireView().findViewById<TextView>(R.id.i7)!!.text =
            TabManager.getTabs().size.toString()
        this.requireView().findViewById<FrameLayout>(R.id.bv)!!.setEnabledState(
            TabManager.canGoBack()
        )
        // bx's state here uses canGoForward alone. updateButtonIcons, run from reload and from
        // events, may later enable it for a visible page or the close case.
        this.requireView().findViewById<FrameLayout>(R.id.bx)!!.setEnabledState(
            TabManager.canGoForward()
        )
    }

    @SuppressLint("ResourceType", "ResourceAsColor")
    override fun reload() {
        view?.background = ResourceHelper.getDrawable(R.drawable.drawable_global_bg)
        this.requireView().findViewById<View>(R.id.ks)!!.background =
            ResourceHelper.getDrawable(R.color.color_text_disable)

        this.requireView().findViewById<ImageView>(R.id.dl)!!
            .setImageDrawable(ResourceHelper.getDrawable(R.drawable.drawable_web_slide_back))

        // Close and refresh are fetched with the default text colour, forward without. All three
        // must be set before the updateButtonIcons call below, or it would show the previous
        // theme's drawables.
        this.closeIcon = ResourceHelper.getDrawable(R.drawable.ic_web_close, R.color.color_text_default)
        this.refreshIcon = ResourceHelper.getDrawable(R.drawable.ic_web_slide_refresh, R.color.color_text_default)
        this.forwardIcon = ResourceHelper.getDrawable(R.drawable.drawable_web_slide_forward)

        updateButtonIcons()

        this.requireView().findViewById<ImageView>(R.id.dq)!!
            .setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_web_slide_home))

        (this.requireView().findViewById<FrameLayout>(R.id.bv))!!.background =
            ResourceHelper.getDrawable(R.drawable.drawable_bottom_bar_btn)
        (this.requireView().findViewById<FrameLayout>(R.id.bx))!!.background =
            ResourceHelper.getDrawable(R.drawable.drawable_bottom_bar_btn)
        (this.requireView().findViewById<FrameLayout>(R.id.bz))!!.background =
            ResourceHelper.getDrawable(R.drawable.drawable_bottom_bar_btn)
        (this.requireView().findViewById<FrameLayout>(R.id.c0))!!.background =
            ResourceHelper.getDrawable(R.drawable.drawable_bottom_bar_btn)
        (this.requireView().findViewById<FrameLayout>(R.id.by))!!.background =
            ResourceHelper.getDrawable(R.drawable.drawable_bottom_bar_btn)
        (this.requireView().findViewById<ImageView>(R.id.dr))!!.setImageDrawable(
            ResourceHelper.getDrawable(R.drawable.ic_web_slide_menu, R.color.color_text_default)
        )
        this.requireView().findViewById<ImageView>(R.id.ds)!!
            .setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_web_slide_tab, R.color.color_text_default))

        // The tab count shares the default text colour with the icons fetched above.
        this.requireView().findViewById<TextView>(R.id.i7)!!.setTextColor(ResourceHelper.getColor(R.color.color_text_default))
        // The buttons' words take the theme's text colour too.
        for (id in intArrayOf(R.id.tv_bottom_bar_back, R.id.tv_bottom_bar_go, R.id.tv_bottom_bar_menu, R.id.tv_bottom_bar_home)) {
            this.requireView().findViewById<TextView>(id)!!.setTextColor(ResourceHelper.getColor(R.color.color_text_default))
        }
    }

}
