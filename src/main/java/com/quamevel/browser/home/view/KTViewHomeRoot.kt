/*
 * Lets a pull-down at the top of a child list lift a chosen child view into an overlay and move it
 * up, while all children fade and shrink in step. The list is found and the overlay is built
 * lazily in onInterceptTouchEvent. Touches are intercepted only while the list cannot scroll
 * further up, and onTouchEvent then runs an IDLE/DRAG state machine. Every visual change goes
 * through the dragHeight setter, whether it comes from a finger move or from an animator. On
 * release, the drag either settles back through settleDrag or animates on to maxDragHeight.
 * animateDragIn uses dragItemWindow with !!, so onInterceptTouchEvent must have run at least once
 * before it is called.
 */
package com.quamevel.browser.home.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.home.anim.ActionAnimListener
import app.home.anim.DragCleanupListener
import app.home.anim.DragHeightListener
import app.home.anim.DragHeightUpdater
import app.home.anim.HomeDragListener
import app.home.anim.HomeInputAnimListener
import app.settings.AppConfig
import app.core.Api
import app.util.ResourceHelper
import app.util.findChildViewByType
import app.view.getViewYInWindow
import app.ui.widget.ImageOverlay
import com.quamevel.browser.R
import com.quamevel.kutogroup.view.list.KTViewRecycler

class KTViewHomeRoot(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    enum class Status {
        IDLE,
        DRAG,
        DROP
    }

    /**
     * This is the smallest scale the children reach, at dragHeight == maxDragHeight; between the
     * two ends the scale follows alpha linearly from 1 down to this value.
     */
    val SCALE_END = 0.9f

    var listRecycler: KTViewRecycler? = null
    /**
     * This holds -1 outside a gesture. It is refreshed on every intercepted event while the list
     * is not at top, so dY is measured from the last point before the list reached its top.
     */
    var lastTouchY = -1f
    var dragItemWindow: ImageOverlay? = null
    var dragView: View? = null
    /**
     * This is the gap kept above the dragged view's final spot; maxDragHeight is the view's window
     * Y minus this.
     */
    var stopY: Float = ResourceHelper.getDimension(R.dimen.kj)
    var maxDragHeight: Float = -1f
    var anim: ValueAnimator? = null

    /**
     * For example, with maxDragHeight 400 and dragHeight 200, children get alpha 0.5 and scale
     * 0.1*0.5+0.9 = 0.95.
     */
    var dragHeight: Float = -1f
        set(value) {
            field = value

            // 平移窗口和背景
            dragItemWindow?.updatePosition(0, -field.toInt())

            // 缩小背景
            if (maxDragHeight != 0f) {
                for (i in 0 until childCount) {
                    val v: View = getChildAt(i)

                    // Alpha
                    v.alpha = 1f - field / maxDragHeight

                    // Scale
                    v.scaleX = (1f - SCALE_END) * v.alpha + SCALE_END
                    v.scaleY = v.scaleX
                }
            }
        }

    var status: Status = Status.IDLE

    /**
     * This starts the same lift without a touch, animating dragHeight from 0 to maxDragHeight over
     * 300 ms, and returns the animator it also stores in anim.
     */
    fun animateDragIn(view: View, targetBottomExclusion: Float, doListener: () -> Unit): ValueAnimator {
        // 初始化数据
        maxDragHeight = getViewYInWindow(view) - targetBottomExclusion
        dragItemWindow!!.attachFrom(view, 0)
        view.visibility = View.INVISIBLE
        dragView = view

        // 开始动画
        anim = ValueAnimator.ofFloat(0f, maxDragHeight).apply {
            duration = 300
            addUpdateListener(DragHeightUpdater(this@KTViewHomeRoot, doListener))
            addListener(ActionAnimListener(this@KTViewHomeRoot, doListener))
            start()
        }

        return anim!!
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Init
        if (listRecycler == null) {
            // The list is looked up lazily because children are not yet inflated at construction
            // time.
            listRecycler = this.findChildViewByType(KTViewRecycler::class.java)
        }
        if (dragItemWindow == null) {
            // The overlay is built on the parent, so the parent must be a FrameLayout or this cast
            // throws.
            dragItemWindow = ImageOverlay(parent as FrameLayout)
        }

        // 拖拽生效条件: 到顶
        val atTop = listRecycler != null && !listRecycler!!.canScrollVertically(-1)
        // Tracking Y while the list still scrolls keeps the first dY after reaching the top from
        // starting at a stale value.
        if (!atTop && ev != null) {
            lastTouchY = ev.y
        }
        // Interception happens only when onTouchEvent claims the event, which it always does once
        // status leaves IDLE.
        return atTop && onTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // 自己中转一下 Touch
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dY = event.y - lastTouchY
                if (status == Status.IDLE) {
                    // 初次触发拖动
                    val id = Api.getContext().resources.getIdentifier("status_bar_height", "dimen", "android")
                    var statusHeight = 0
                    if (id > 0) {
                        statusHeight = Api.getContext().resources.getDimensionPixelSize(id)
                    }
                    // For example, with a 72 px status bar the touch must lie below y = 92 and
                    // have moved down by more than touchSlop.
                    if (lastTouchY > 20 + statusHeight && dY > AppConfig.touchSlop) {
                        // 起点在状态栏以下且下拉超过 touchSlop 时, 触发拖动
                        status = Status.DRAG
                        // The dragged view is found by id within this layout, and !! throws if it
                        // is absent.
                        dragView = findViewById<LinearLayout>(R.id.c9)
                        maxDragHeight = getViewYInWindow(dragView!!) - stopY
                        dragItemWindow!!.attachFrom(dragView!!, 0)
                        dragView!!.visibility = View.INVISIBLE
                        dragHeight = 0f
                    }
                }
                // 执行拖动
                if (status == Status.DRAG) {
                    // The finger distance is divided by 3 as drag resistance and clamped to [0,
                    // maxDragHeight]; dY 300 gives 100, and a negative dY gives 0.
                    var drag = dY / 3
                    if (drag > maxDragHeight) {
                        drag = maxDragHeight
                    } else if (drag < 0) {
                        drag = 0f
                    }
                    dragHeight = drag
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastTouchY = -1f
                if (status != Status.IDLE) {
                    status = Status.IDLE
                    // Releasing below half of maxDragHeight springs back; otherwise the drag
                    // completes.
                    if (dragHeight < maxDragHeight / 2) {
                        // 回归
                        settleDrag(false)
                    } else {
                        // 拖到底
                        val duration = (maxDragHeight - dragHeight) * 300 / maxDragHeight
                        anim = ValueAnimator.ofFloat(dragHeight, maxDragHeight).setDuration(duration.toLong()).apply {
                            addUpdateListener(DragHeightListener(this@KTViewHomeRoot))
                            addListener(HomeInputAnimListener())
                            start()
                        }
                    }
                }
            }
        }

        // 拖动行为TouchMove不再向下传递
        return if (status != Status.IDLE) true else super.onTouchEvent(event)
    }

    /**
     * This springs back over 300 ms unless hideImmediately is set or maxDragHeight is 0. The
     * immediate branch returns whatever animator was last stored, which may be null.
     */
    fun settleDrag(hideImmediately: Boolean): ValueAnimator? {
        if (!hideImmediately && maxDragHeight != 0f) {
            // 回归顶部
            anim = ValueAnimator.ofFloat(dragHeight, 0f).apply {
                duration = 300
                addUpdateListener(HomeDragListener(this@KTViewHomeRoot))
                addListener(DragCleanupListener(this@KTViewHomeRoot))
                start()
            }
        } else {
            // 立即清理
            dragHeight = 0f
            dragItemWindow?.dispose()
            dragView?.visibility = View.VISIBLE
            dragView = null
        }

        return anim
    }
}
