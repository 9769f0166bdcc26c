/*
 * Turns drags that start at the left or right screen edge into a full-screen popup of browser
 * actions. The outer FrameLayout runs a small state machine in dispatchTouchEvent: IDLE, then an
 * edge touch, then a handle state. Entering a handle state calls applyStatus, which sets the popup
 * up for the current tab and posts follow-up tasks to its content and decor views. Every later
 * move calls highlightItem, and on lift hitTestItem picks the slot under the finger, that slot's
 * TabManager call or event runs with a stats log, and the popup fades out. The popup keeps its own
 * copy of the status, set only by applyStatus, so that call must come first for its enable rules
 * to match the gesture.
 */
package com.quamevel.browser.global.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bookmark.dialog.MenuPopup
import app.tab.TabManager
import app.settings.AppConfig
import app.settings.PrefKeys
import app.browser.util.EventPoster
import app.ui.anim2.WebSlideAnimationListener
import app.ui.anim2.WebSlidePopupShower
import app.ui.anim2.WebSlideTouchTask
import app.core.Api
import app.util.ResourceHelper
import app.support.StatsKt
import app.support.RemoteSettings
import com.quamevel.browser.R
import com.quamevel.browser.global.settings.KTSettings
import kotlin.math.abs

/**
 * Consumes the whole gesture once it starts at an edge, so child views see none of those DOWN or
 * MOVE events; all other touches go to FrameLayout's normal dispatch.
 */
class KTViewWebSlide(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    // Width of the screen edge area that starts a slide gesture
    private val slideEdgeWidth = 30

    /**
     * The position of the edge DOWN, recorded only when a gesture starts at an edge; ACTION_MOVE
     * measures the drag distance and direction from it.
     */
    var touchStartX = 0f
    var touchStartY = 0f

    /**
     * The edge-touch states mean a finger went down at an edge but has not yet dragged far enough.
     * The handle states mean the popup has been set up, and which edge it came from decides
     * whether the side slots act as back/forward or home.
     */
    enum class Status {
        IDLE, LEFT_EDGE_TOUCH, RIGHT_EDGE_TOUCH, LEFT_HANDLE, RIGHT_HANDLE
    }
    /**
     * Returns to IDLE only on ACTION_UP or ACTION_CANCEL, so a second ACTION_DOWN during a gesture
     * is passed through without resetting anything.
     */
    private var status = Status.IDLE

    /**
     * UNKNOWN is returned when the finger is over no slot and not in the title strip, and
     * releasing there runs no action.
     */
    enum class Item {
        UNKNOWN, TOP, LEFT, CENTER, RIGHT, BOTTOM, INPUT
    }

    /**
     * Sized MATCH_PARENT in both directions, so the popup covers the window and every coordinate
     * in a MotionEvent from the outer view can be tested against its slots.
     */
    class KTWebSlideFloatPopup(val context: Context) : PopupWindow(
        LayoutInflater.from(context).inflate(R.layout.popup_web_slide, null)
        , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
        /**
         * Alpha for every slot that is not under the finger, or whose action is unavailable; the
         * active slot is raised to 1.0.
         */
        private val dimAlpha: Float = 0.4f
        /**
         * Horizontal offset given to the slot container when the drag comes from the left edge,
         * read back by the posted tasks through getSlideWidth.
         */
        private val slideWidth = ResourceHelper.getDimension(R.dimen.web_slide_container_offset)

        private val topSlot: FrameLayout =
            contentView.findViewById<View>(R.id.fl_web_slide_top) as FrameLayout
        private val leftSlot: FrameLayout =
            contentView.findViewById<View>(R.id.fl_web_slide_left) as FrameLayout
        private val centerSlot: FrameLayout =
            contentView.findViewById<View>(R.id.fl_web_slide_center) as FrameLayout
        private val rightSlot: FrameLayout =
            contentView.findViewById<View>(R.id.fl_web_slide_right) as FrameLayout
        private val bottomSlot: FrameLayout =
            contentView.findViewById<View>(R.id.fl_web_slide_bottom) as FrameLayout
        @JvmField val containerLayout: ConstraintLayout = contentView.findViewById<View>(
            R.id.cl_web_slide_container)
                as ConstraintLayout
        private val leftBackground = contentView.findViewById<View>(R.id.v_web_slide_left_bg)!!
        private val rightBackground = contentView.findViewById<View>(R.id.v_web_slide_right_bg)!!
        private val redDot = contentView.findViewById<View>(R.id.v_red_point)!!

        private val titleView: TextView =
            contentView.findViewById<View>(R.id.tv_web_title) as TextView
        /**
         * Points to the same TextView as titleView, exposed as a plain JVM field for callers
         * outside this class.
         */
        @JvmField val tv_web_title: TextView = titleView
        private val refreshIcon: ImageView =
            contentView.findViewById<View>(R.id.iv_web_slide_refresh) as ImageView
        private val tabIcon =
            contentView.findViewById<View>(R.id.iv_web_slide_tab) as ImageView
        private val tabCountView: TextView =
            contentView.findViewById<View>(R.id.tv_web_slide_tab) as TextView
        private val menuIcon: ImageView =
            contentView.findViewById<View>(R.id.iv_web_slide_menu) as ImageView

        private val leftActionIcon: ImageView =
            contentView.findViewById<View>(R.id.iv_web_slide_left) as ImageView
        private val rightActionIcon: ImageView =
            contentView.findViewById<View>(R.id.iv_web_slide_right) as ImageView

        /**
         * Separate from the outer view's status and left at IDLE until applyStatus runs, so
         * applyTheme called earlier shows the home icon on both sides.
         */
        private var status = Status.IDLE;

        init {
            // Lets the popup window extend past the screen bounds, which is why applyStatus moves
            // the title down by the status bar height.
            this.isClippingEnabled = false
            this.isFocusable = true
            this.setBackgroundDrawable(
                ResourceHelper.getDrawable(R.color.color_dialog_outside_bg))
            this.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            // Shows the red dot only when the remote integer under this key exceeds the threshold;
            // otherwise it keeps the visibility the layout gives it.
            if (RemoteSettings.getInt("_current_version_code") > 1077) {
                this.redDot.visibility = View.VISIBLE
            }

            applyTheme()
        }

        /**
         * Replaces the immediate close with a 300 ms fade of the content view; the listener it
         * attaches is handed the popup so it can finish the close later. Calling it while hidden
         * does nothing.
         */
        override fun dismiss() {
            if (!isShowing) {
                return
            }

            contentView?.also { view ->
                val anim = AlphaAnimation(1.0f, 0.0f)
                anim.duration = 300
                anim.setAnimationListener(WebSlideAnimationListener(this))
                view.startAnimation(anim)
            }
        }

        companion object {
            // The forms WebSlideAnimationListener and WebSlideTouchTask call.
            @JvmStatic fun callSuperDismiss(popup: KTWebSlideFloatPopup) = popup.closeWindow()
            /**
             * Static forms used from other classes, which cannot reach the private members they
             * read.
             */
            @JvmStatic fun getSlideWidth(popup: KTWebSlideFloatPopup) = popup.slideWidth
            @JvmStatic fun statusBarHeightOf(popup: KTWebSlideFloatPopup) = popup.getStatusBarHeight()
        }

        /**
         * Calls PopupWindow's own dismiss directly, skipping the fading override, so whatever runs
         * after the fade can really close the window.
         */
        private fun closeWindow() = super.dismiss()

        /**
         * Returns 0 in fullscreen mode, where there is no status bar to offset. Otherwise it looks
         * up the platform's status_bar_height dimension, and if the lookup finds no id (0) the
         * height stays 0.
         */
        private fun getStatusBarHeight(): Int {
            if (KTSettings.INSTANCE.fullscreenMode) {
                return 0
            }

            var statusBarHeight = 0
            val resourceId = Api.appContext().resources.getIdentifier(
                "status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = Api.appContext().resources.getDimensionPixelSize(resourceId)
            }

            return statusBarHeight
        }

        /**
         * Re-tints every slot and icon from the current theme resources. The side icons depend on
         * the popup's status, so after a left-edge gesture the left icon stays "back" until the
         * status changes.
         */
        fun applyTheme() {
            titleView?.background = ResourceHelper.getDrawable(
                R.drawable.drawable_global_bg)
            titleView?.setTextColor(ResourceHelper.getColor(
                R.color.color_text_default))

            leftBackground.background = ResourceHelper.getDrawable(
                R.drawable.drawable_web_slide_bg, R.color.color_global_bg)
            rightBackground.background = ResourceHelper.getDrawable(
                R.drawable.drawable_web_slide_bg, R.color.color_global_bg)

            centerSlot?.background = ResourceHelper.getDrawable(
                R.drawable.drawable_web_slide_item_bg)

            refreshIcon?.setImageDrawable(
                ResourceHelper.getDrawable(R.drawable.ic_web_slide_refresh,
                    R.color.color_text_default))

            topSlot?.background = ResourceHelper.getDrawable(
                R.drawable.drawable_web_slide_item_bg)
            tabIcon?.setImageDrawable(
                ResourceHelper.getDrawable(R.drawable.ic_web_slide_tab,
                    R.color.color_text_default))
            tabCountView?.setTextColor(ResourceHelper.getColor(
                R.color.color_text_default))

            bottomSlot?.background = ResourceHelper.getDrawable(
                R.drawable.drawable_web_slide_item_bg)
            menuIcon?.setImageDrawable(
                ResourceHelper.getDrawable(R.drawable.ic_web_slide_menu,
                    R.color.color_text_default))

            leftSlot?.background = ResourceHelper.getDrawable(
                R.drawable.drawable_web_slide_item_bg)
            leftActionIcon?.setImageDrawable(
                ResourceHelper.getDrawable(
                    if (status == Status.LEFT_HANDLE) R.drawable.ic_web_slide_back
                    else R.drawable.ic_web_slide_home, R.color.color_text_default))

            rightSlot?.background = ResourceHelper.getDrawable(
                R.drawable.drawable_web_slide_item_bg)
            rightActionIcon?.setImageDrawable(
                ResourceHelper.getDrawable(
                    if (status == Status.RIGHT_HANDLE) R.drawable.ic_web_slide_forward
                    else R.drawable.ic_web_slide_home, R.color.color_text_default))
        }

        /**
         * Prepares the popup for one gesture: stores the status, picks the icons, shows the tab
         * count and title, greys out unavailable slots and places the container, then posts the
         * follow-up tasks. The event passed in is the MOVE that crossed the slop threshold.
         */
        fun applyStatus(s: Status, event: MotionEvent) {
            status = s

            leftActionIcon?.setImageDrawable(
                ResourceHelper.getDrawable(
                    if (status == Status.LEFT_HANDLE) R.drawable.ic_web_slide_back
                    else R.drawable.ic_web_slide_home, R.color.color_text_default))
            rightActionIcon?.setImageDrawable(
                ResourceHelper.getDrawable(
                    if (status == Status.RIGHT_HANDLE) R.drawable.ic_web_slide_forward
                    else R.drawable.ic_web_slide_home, R.color.color_text_default))

            // Read fresh for each gesture, so the count matches TabManager at the moment the drag
            // starts.
            tabCountView.text = TabManager.tabs().size.toString()

            // On the home page the title strip is hidden; elsewhere it shows the tab title, or
            // TabManager's default title when that title is empty.
            if (TabManager.isHomePage) {
                titleView.visibility = View.GONE
            } else {
                titleView.visibility = View.VISIBLE
                titleView.y = getStatusBarHeight().toFloat()

                val title = TabManager.currentTitle()
                titleView.text = if (title.isEmpty()) {
                    TabManager.defaultTitle()
                } else {
                    title
                }
            }

            // On the side the drag came from, the slot means back (left) or forward (right) and is
            // disabled when history doesn't allow it; on the opposite side it means home and is
            // disabled when already on the home page.
            if (status == Status.LEFT_HANDLE) {
                if (!TabManager.canGoBack()) {
                    leftSlot.background = ResourceHelper.getDrawable(
                        R.drawable.drawable_web_slide_item_disabled_bg)
                } else {
                    leftSlot.background = ResourceHelper.getDrawable(
                        R.drawable.drawable_web_slide_item_bg)
                }
            } else {
                if (TabManager.isHomePage) {
                    leftSlot.background = ResourceHelper.getDrawable(
                        R.drawable.drawable_web_slide_item_disabled_bg)
                } else {
                    leftSlot.background = ResourceHelper.getDrawable(
                        R.drawable.drawable_web_slide_item_bg)
                }
            }

            if (status == Status.RIGHT_HANDLE) {
                if (!TabManager.canGoForward()) {
                    rightSlot.background = ResourceHelper.getDrawable(
                        R.drawable.drawable_web_slide_item_disabled_bg)
                } else {
                    rightSlot.background = ResourceHelper.getDrawable(
                        R.drawable.drawable_web_slide_item_bg)
                }
            } else {
                if (TabManager.isHomePage) {
                    rightSlot.background = ResourceHelper.getDrawable(
                        R.drawable.drawable_web_slide_item_disabled_bg)
                } else {
                    rightSlot.background = ResourceHelper.getDrawable(
                        R.drawable.drawable_web_slide_item_bg)
                }
            }

            // Only the left-edge case moves the container by slideWidth; each branch shows just
            // the background strip on the side the drag came from.
            if (status == Status.LEFT_HANDLE) {
                containerLayout?.x = slideWidth

                leftBackground.visibility = View.VISIBLE
                rightBackground.visibility = View.GONE

                if (TabManager.isHomePage) {
                    centerSlot?.background = ResourceHelper.getDrawable(
                        R.drawable.drawable_web_slide_item_disabled_bg)
                } else {
                    centerSlot?.background = ResourceHelper.getDrawable(
                        R.drawable.drawable_web_slide_item_bg)
                }
            } else if (status == Status.RIGHT_HANDLE) {
                leftBackground.visibility = View.GONE
                rightBackground.visibility = View.VISIBLE

                if (TabManager.isHomePage) {
                    centerSlot?.background = ResourceHelper.getDrawable(
                        R.drawable.drawable_web_slide_item_disabled_bg)
                } else {
                    centerSlot?.background = ResourceHelper.getDrawable(
                        R.drawable.drawable_web_slide_item_bg)
                }
            }

            // Posted rather than run inline, so the task runs after the layout changes above have
            // been applied to the view tree.
            contentView.post(
                WebSlideTouchTask(
                    this,
                    status,
                    event
                )
            )

            // The cast requires the popup to have been built with an Activity context; any other
            // Context throws ClassCastException here.
            val decorView = (context as Activity).window.decorView
            decorView.post(
                WebSlidePopupShower(
                    this
                )
            )
        }

        /**
         * Checks the slots in a fixed order and returns the first hit, so where slots overlap,
         * left and right win over top, bottom and center. The INPUT test compares raw event y with
         * the title height, with no container or status-bar offset.
         */
        fun hitTestItem(event: MotionEvent): Item {
            if (isEventInView(leftSlot, event)) return Item.LEFT
            else if (isEventInView(rightSlot, event)) return Item.RIGHT
            else if (isEventInView(topSlot, event)) return Item.TOP
            else if (isEventInView(bottomSlot, event)) return Item.BOTTOM
            else if (isEventInView(centerSlot, event)) return Item.CENTER
            else if (event.y < titleView.height) return Item.INPUT
            return Item.UNKNOWN
        }

        /**
         * Dims everything, then raises only the hit item, and only when its action is available
         * under the same rules that set the disabled backgrounds in applyStatus. For example,
         * during a left-edge drag with no back history, hovering the left slot leaves it at 0.4.
         */
        fun highlightItem(event: MotionEvent) {
            val item = hitTestItem(event = event)
            topSlot.alpha = dimAlpha
            leftSlot.alpha = dimAlpha
            bottomSlot.alpha = dimAlpha
            rightSlot.alpha = dimAlpha
            centerSlot.alpha = dimAlpha
            titleView.alpha = dimAlpha
            when (item) {
                Item.INPUT -> {
                    titleView.alpha = 1.0f
                }
                Item.TOP -> {
                    topSlot.alpha = 1.0f
                }
                Item.LEFT -> {
                    if ((status == Status.LEFT_HANDLE && TabManager.canGoBack()) || (status == Status.RIGHT_HANDLE && !TabManager.isHomePage)) {
                        leftSlot.alpha = 1.0f
                    }
                }
                Item.RIGHT -> {
                    if ((status == Status.RIGHT_HANDLE && TabManager.canGoForward()) || (status == Status.LEFT_HANDLE && !TabManager.isHomePage)) {
                        rightSlot.alpha = 1.0f
                    }
                }
                Item.BOTTOM -> {
                    bottomSlot.alpha = 1.0f
                }
                Item.CENTER -> {
                    if (!TabManager.isHomePage) {
                        centerSlot.alpha = 1.0f
                    }
                }
                else -> {}
            }
        }

        /**
         * Moves the event point into the container's coordinates and then adds the status bar
         * height. For example, with the container at x = 100 and an event at x = 300, x becomes
         * 200, which is inside a view at x = 150 with width 100. Points exactly on an edge don't
         * count because the comparisons are strict.
         */
        private fun isEventInView(view: View, event: MotionEvent): Boolean {
            val x = event.x - containerLayout.x
            val y = event.y - containerLayout.y + getStatusBarHeight()

            return x > view.x
                    && x < view.x + view.width
                    && y > view.y
                    && y < view.y + view.height
        }
    }

    /**
     * Built together with the view, so the popup layout is inflated once here and reused for every
     * gesture.
     */
    private val floatPopup = KTWebSlideFloatPopup(context)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A disabled view skips the state machine entirely and dispatches normally.
        if (!isEnabled) {
            return super.dispatchTouchEvent(ev)
        }

        var passthrough = false
        when (ev.action) {
            // A DOWN starts a gesture only from IDLE and only inside an edge band. It is then
            // consumed, and any other DOWN passes through.
            MotionEvent.ACTION_DOWN -> {
                if (status == Status.IDLE) {
                    if (ev.x < slideEdgeWidth) {
                        status = Status.LEFT_EDGE_TOUCH
                    } else if (ev.x > width - slideEdgeWidth) {
                        status = Status.RIGHT_EDGE_TOUCH
                    }

                    if (status != Status.IDLE) {
                        touchStartX = ev.x
                        touchStartY = ev.y
                    } else {
                        passthrough = true
                    }
                } else {
                    passthrough = true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                when (status) {
                    Status.LEFT_EDGE_TOUCH -> {
                        // Needs an inward drag larger than the touch slop that is also more
                        // horizontal than vertical. For example, with a slop of 16, a start at
                        // (10, 500) and a move to (40, 510) gives dx = 30 > 16 and 30 > 10, so the
                        // state becomes LEFT_HANDLE.
                        if (ev.x - touchStartX > AppConfig.touchSlop && abs(ev.x - touchStartX) > abs(ev.y - touchStartY)) {
                            status = Status.LEFT_HANDLE
                            floatPopup.applyStatus(status, ev)
                            floatPopup.highlightItem(ev)
                        }
                    }
                    Status.RIGHT_EDGE_TOUCH -> {
                        // Mirrors the left case, with the distance measured leftward from the
                        // start because the drag comes from the right edge.
                        if (touchStartX - ev.x > AppConfig.touchSlop && abs(ev.x - touchStartX) > abs(ev.y - touchStartY)) {
                            status = Status.RIGHT_HANDLE
                            floatPopup.applyStatus(status, ev)
                            floatPopup.highlightItem(ev)
                        }
                    }
                    // Once in a handle state, each move only updates the highlight; the popup is
                    // set up just once per gesture.
                    Status.LEFT_HANDLE -> {
                        floatPopup.highlightItem(ev)
                    }
                    Status.RIGHT_HANDLE -> {
                        floatPopup.highlightItem(ev)
                    }
                    else -> {
                        passthrough = true
                    }
                }
            }

            // CANCEL is treated like UP, so a cancelled gesture still runs the action under its
            // last point. A lift that never reached a handle state only resets status and passes
            // through.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                passthrough = true
                if (status == Status.LEFT_HANDLE || status == Status.RIGHT_HANDLE) {
                    passthrough = false

                    // Hit-tests the release point, so the action is whichever slot is under the
                    // finger when it lifts, not the one highlighted last.
                    val item = floatPopup.hitTestItem(ev)
                    when (item) {
                        Item.INPUT -> {
                            // 输入框
                            StatsKt.logEvent(PrefKeys.buttonInput)
                            EventPoster.postEvent(AppConfig.EventCode.HOME_INPUT)
                        }
                        Item.TOP -> {
                            // 刷新
                            StatsKt.logEvent(PrefKeys.buttonRefresh)
                            TabManager.reload()
                        }
                        Item.LEFT -> {
                            // 后退
                            if (status == Status.LEFT_HANDLE) {
                                StatsKt.logEvent(PrefKeys.buttonBack)
                                // History is checked again here because the disabled look alone
                                // does not stop the release from reaching this branch.
                                if (TabManager.canGoBack()) {
                                    TabManager.goBack()
                                }
                            } else {
                                StatsKt.logEvent(PrefKeys.buttonHome)
                                // The opposite-side slot opens the bundled home page asset in the
                                // current tab.
                                TabManager.openUrl("file:///android_asset/home.html")
                            }
                        }
                        Item.RIGHT -> {
                            // 前进
                            if (status == Status.RIGHT_HANDLE) {
                                StatsKt.logEvent(PrefKeys.buttonForward)
                                if (TabManager.canGoForward()) {
                                    TabManager.goForward()
                                }
                            } else {
                                StatsKt.logEvent(PrefKeys.buttonHome)
                                TabManager.openUrl("file:///android_asset/home.html")
                            }
                        }
                        Item.BOTTOM -> {
                            // Menu
                            StatsKt.logEvent(PrefKeys.buttonMenu)
                            MenuPopup(context).bindListeners()
                        }
                        Item.CENTER -> {
                            // Tab
                            StatsKt.logEvent(PrefKeys.buttonTab)
                            EventPoster.postEvent(AppConfig.EventCode.TAB_SHOW)
                        }
                        else -> {}
                    }

                    // Runs the same 300 ms fade as the popup's own dismiss, only when it is
                    // showing; the attached listener is handed the popup to finish the close.
                    if (floatPopup.isShowing) {
                        floatPopup.contentView?.also { view ->
                            val anim = AlphaAnimation(1.0f, 0.0f)
                            anim.duration = 300
                            anim.setAnimationListener(WebSlideAnimationListener(floatPopup))
                            view.startAnimation(anim)
                        }
                    }
                }
                // Reached for every UP or CANCEL, so the next DOWN always starts from IDLE.
                status = Status.IDLE
            }
            else -> {
                passthrough = true
            }
        }

        // Consumed events return true without reaching children; everything else goes through
        // FrameLayout's normal dispatch.
        return if (passthrough) {
            super.dispatchTouchEvent(ev)
        } else {
            true
        }
    }

    /**
     * Lets the host re-tint the popup after a theme change without rebuilding it.
     */
    fun refreshTheme() {
        floatPopup.applyTheme()
    }
}
