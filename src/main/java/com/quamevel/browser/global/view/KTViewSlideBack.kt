/*
 * Watches touches that start near either side edge and turns an inward horizontal drag into a back
 * gesture. The states run from IDLE to an edge-touch state on down, then to a handle state once
 * the drag passes touch slop. The handle state shows a full-screen popup whose back panel is solid
 * while the finger is over it and dimmed otherwise. On up or cancel, a release over the panel
 * calls the Activity's onBackPressed and fades the popup out. startX, startY and status carry one
 * gesture across events, and status is reset to IDLE at its end.
 */
package com.quamevel.browser.global.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow

import kotlin.math.abs

import app.core.Api
import app.util.ResourceHelper
import app.settings.AppConfig
import app.ui.anim2.SlideBackAnimationListener
import app.ui.anim2.SlideBackPopupShower
import app.ui.anim2.SlideBackTouchTask
import app.ui.ViewUtils

import com.quamevel.browser.R
import com.quamevel.browser.global.settings.KTSettings

class KTViewSlideBack(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * This is a raw pixel width, compared directly with event x coordinates.
     */
    private val edgeWidth = 30

    /**
     * The edge states mean a down landed in an edge strip but the drag is not yet committed. The
     * handle states mean the popup has been shown.
     */
    enum class Status {
        IDLE,
        LEFT_EDGE_TOUCH,
        RIGHT_EDGE_TOUCH,
        LEFT_HANDLE,
        RIGHT_HANDLE,
    }
    /**
     * These hold the down position, from which drag distance and direction are measured.
     */
    var startX = 0f
    var startY = 0f
    var status = Status.IDLE
    val slideFloatPopup: KTWebSlideFloatPopup

    init {
        slideFloatPopup = KTWebSlideFloatPopup(context)
    }

    /**
     * The -1 sizes are MATCH_PARENT, so the popup covers the whole window.
     */
    class KTWebSlideFloatPopup(private val context: Context) :
        PopupWindow(LayoutInflater.from(context).inflate(R.layout.c2, null), -1, -1) {

        @kotlin.jvm.JvmField
        val slideBackLayout: FrameLayout

        @kotlin.jvm.JvmField
        val backIcon: ImageView
        private val leftBg: View
        private val rightBg: View
        private val dimAlpha: Float = 0.4f
        private val handleWidth: Float = ResourceHelper.instance.getDimension(R.dimen.m1)

        init {
            slideBackLayout = ViewUtils.findPopupChild(this, "contentView", R.id.cn) as FrameLayout
            backIcon = ViewUtils.findPopupChild(this, "contentView", R.id.eq) as ImageView
            leftBg = ViewUtils.findPopupChild(this, "contentView", R.id.l6)
            rightBg = ViewUtils.findPopupChild(this, "contentView", R.id.l7)
            // Clipping is off so the popup may extend past the screen bounds, which includes the
            // status bar area.
            isClippingEnabled = false
            isFocusable = true
            setBackgroundDrawable(ResourceHelper.instance.getDrawable(R.color.color_dialog_outside_bg))
            @Suppress("DEPRECATION")
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            slideBackLayout.background = ResourceHelper.instance.getDrawable(R.drawable.drawable_web_slide_item_bg)
            backIcon.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_web_slide_back, R.color.color_text_default))
            leftBg.background = ResourceHelper.instance.getDrawable(R.drawable.drawable_web_slide_bg, R.color.color_global_bg)
            rightBg.background = ResourceHelper.instance.getDrawable(R.drawable.drawable_web_slide_bg, R.color.color_global_bg)
        }

        /**
         * Dismissing fades the content out over 300 ms instead of closing at once. The listener
         * receives this popup so it can close the window afterwards. If the popup is not showing,
         * or contentView is null, nothing happens.
         */
        override fun dismiss() {
            if (!isShowing) {
                return
            }
            val popupContentView = contentView
            if (popupContentView != null) {
                val alphaAnimation = AlphaAnimation(1f, 0f)
                alphaAnimation.duration = 300L
                alphaAnimation.setAnimationListener(SlideBackAnimationListener(this))
                popupContentView.startAnimation(alphaAnimation)
            }
        }

        companion object {
            // The forms SlideBackAnimationListener and SlideBackTouchTask call.
            @JvmStatic fun callSuperDismiss(popup: KTWebSlideFloatPopup) = popup.closeWindow()
            @JvmStatic fun getHandleWidth(popup: KTWebSlideFloatPopup) = popup.handleWidth
            @JvmStatic fun getStatusBarOffset(popup: KTWebSlideFloatPopup) = popup.computeStatusBarOffset()
        }

        /**
         * This calls PopupWindow.dismiss directly and skips the fade.
         */
        private fun closeWindow() = super.dismiss()

        /**
         * The offset is 0 in fullscreen mode or when the system dimen is not found. Otherwise it
         * is the status bar height in pixels.
         */
        fun computeStatusBarOffset(): Int {
            var statusBarHeight = 0
            if (!KTSettings.INSTANCE.fullscreenMode) {
                val identifier = Api.getAppContext().resources.getIdentifier("status_bar_height", "dimen", "android")
                if (identifier > 0) {
                    statusBarHeight = Api.getAppContext().resources.getDimensionPixelSize(identifier)
                }
            }
            return statusBarHeight
        }

        /**
         * Event y is relative to this layout, while the panel sits inside the full-screen popup,
         * so the status bar offset is added before comparing. For example, with an offset of 63
         * and a panel at y 500 with height 200, event y 450 becomes 513, which is inside.
         * Positions exactly on an edge count as outside.
         */
        fun isTouchInSlideBack(motionEvent: MotionEvent): Boolean {
            return motionEvent.x > slideBackLayout.x && motionEvent.x < slideBackLayout.x + slideBackLayout.width &&
                motionEvent.y + computeStatusBarOffset() > slideBackLayout.y &&
                motionEvent.y + computeStatusBarOffset() < slideBackLayout.y + slideBackLayout.height
        }

        /**
         * Only the left handle moves the panel, setting x to handleWidth. Both tasks are posted,
         * so the touch task and the showing of the popup run on a later pass of the main thread,
         * not during this event.
         */
        fun showHandle(status: Status, motionEvent: MotionEvent) {
            if (status == Status.LEFT_HANDLE) {
                slideBackLayout.x = handleWidth
                leftBg.visibility = View.VISIBLE
                rightBg.visibility = View.GONE
            } else if (status == Status.RIGHT_HANDLE) {
                leftBg.visibility = View.GONE
                rightBg.visibility = View.VISIBLE
            }
            contentView.post(SlideBackTouchTask(this, status, motionEvent))
            val window = (context as Activity).window
            window.decorView.post(SlideBackPopupShower(this))
        }

        fun setAlphaForTouch(motionEvent: MotionEvent) {
            slideBackLayout.alpha = if (isTouchInSlideBack(motionEvent)) 1.0f else dimAlpha
        }
    }

    /**
     * When buttonBarMode is 1 the gesture is off and every event goes through normal dispatch. The
     * action codes are MotionEvent's DOWN (0), UP (1), MOVE (2) and CANCEL (3).
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (KTSettings.INSTANCE.buttonBarMode == 1) {
            return super.dispatchTouchEvent(ev)
        }
        var ret = true
        when (ev.action) {
            0 -> {
                // A new down is only taken while IDLE. A down outside both strips falls through to
                // the children.
                if (status == Status.IDLE) {
                    if (ev.x < edgeWidth) {
                        status = Status.LEFT_EDGE_TOUCH
                    } else if (ev.x > width - edgeWidth) {
                        status = Status.RIGHT_EDGE_TOUCH
                    }
                    if (status != Status.IDLE) {
                        startX = ev.x
                        startY = ev.y
                    } else {
                        ret = false
                    }
                } else {
                    ret = false
                }
            }
            // Cancel is treated the same as up, so a cancel over the panel also triggers back.
            1, 3 -> {
                if (status == Status.LEFT_HANDLE || status == Status.RIGHT_HANDLE) {
                    if (slideFloatPopup.isTouchInSlideBack(ev)) {
                        (context as Activity).onBackPressed()
                    }
                    if (slideFloatPopup.isShowing) {
                        slideFloatPopup.dismiss()
                    }
                } else {
                    ret = false
                }
                status = Status.IDLE
            }
            // The gesture commits when the drag inward exceeds touch slop and horizontal movement
            // outweighs vertical. For example, a start at (10, 500) and a move to (40, 510) with
            // slop 24 gives dx 30 > 24 and 30 > 10, which gives LEFT_HANDLE.
            2 -> {
                when (status) {
                    Status.LEFT_EDGE_TOUCH -> if (ev.x - startX > AppConfig.getTouchSlop().toFloat() &&
                        abs(ev.x - startX) > abs(ev.y - startY)) {
                        status = Status.LEFT_HANDLE
                        slideFloatPopup.showHandle(status, ev)
                        slideFloatPopup.setAlphaForTouch(ev)
                    }
                    Status.RIGHT_EDGE_TOUCH -> if (startX - ev.x > AppConfig.getTouchSlop().toFloat() &&
                        abs(ev.x - startX) > abs(ev.y - startY)) {
                        status = Status.RIGHT_HANDLE
                        slideFloatPopup.showHandle(status, ev)
                        slideFloatPopup.setAlphaForTouch(ev)
                    }
                    Status.LEFT_HANDLE -> slideFloatPopup.setAlphaForTouch(ev)
                    Status.RIGHT_HANDLE -> slideFloatPopup.setAlphaForTouch(ev)
                    else -> ret = false
                }
            }
            else -> ret = false
        }
        // Handled events return true without reaching children. This means that a down in an edge
        // strip, and any moves before the drag commits, are held back from child views.
        return if (!ret) super.dispatchTouchEvent(ev) else ret
    }
}
