/*
 * Shows the current tab list as a horizontal strip of half-size cards that the user swipes
 * between, drags upward to close, or taps to select, with a small bar below marking the place in
 * the list. Only three card views are ever created: slotToTab maps each tab index onto one of
 * them, and onLayout rebinds the screenshot and title on every pass. Cards with no slot or no
 * screenshot are parked off-screen past the bottom-right corner. Scrolling is kept as position
 * plus a pixel positionOffset, which onTouchEvent and moveToPosition's animator change and
 * onLayout turns into card and indicator bounds. While an animation in anim is running, touches
 * are consumed without effect.
 */
package com.quamevel.browser.tab.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.util.ResourceHelper
import app.tab.TabManager
import app.model.TabItem
import app.tab.animation2.TabDismissClickListener
import app.tab.animation2.TabScrollListener
import app.tab.animation2.TabFlingEndListener
import app.tab.animation2.TabAnimationCallbackListener
import app.tab.animation2.TabPositionListener
import app.tab.animation2.ViewTranslateListener
import app.tab.animation2.TabTranslateListener
import app.tab.animation2.TabNeighborTranslateListener
import app.tab.animation2.SimpleTranslateListener

import c.d.d.g.a.holder.ItemHolder

import com.quamevel.browser.R

import kotlin.math.abs
import kotlin.math.roundToInt

class KTViewTab(context: Context?, attrs: AttributeSet?) : ViewGroup(context, attrs, 0) {

    /**
     * Chooses between the private and normal tab lists for tabCount, tabList and
     * TabManager.removeTab.
     */
    var privacyFlag: Boolean = false
    /**
     * Called back by the tap-to-select path, which hands it to moveToPosition.
     */
    var listener: ((Int) -> Unit)? = null
    /**
     * Invoked when the only remaining tab is dismissed.
     */
    var deleteAllListener: (() -> Unit)? = null

    var itemWidth: Int = 0
    var itemHeight: Int = 0
    /**
     * Index of the tab the strip is scrolled to. positionOffset is the extra pixel scroll past it
     * toward the next tab, normally between 0 and one card pitch (itemWidth + itemGap).
     */
    var position: Int = 0
    var positionOffset: Float = 0f
    /**
     * Top-left corner of the current card, set in onMeasure so that the card is centred.
     */
    var startXOffset: Float = 0f
    var startYOffset: Float = 0f
    /**
     * Most recent card animation; onTouchEvent ignores input while it runs.
     */
    var anim: ValueAnimator? = null

    var tracker: VelocityTracker? = null

    /**
     * Number of recycled card views. They are children 0 to 2, so getChildAt(i) with i below this
     * is always a card.
     */
    val CACHE_NUM = 3
    var itemGap = 0
    var indicatorHeight = 0f
    /**
     * Finger position at ACTION_DOWN. lastX is also advanced during horizontal drags and reset to
     * -1 on ACTION_UP, which stops direction detection until the next down.
     */
    var lastX = -1f
    var lastY = -1f
    /**
     * Value of position at ACTION_DOWN, used to decide whether an overscroll at either end is
     * handed to the parent.
     */
    var touchPosition = -1
    /**
     * Tab index being dragged upward, or -1 when no card was picked for a vertical drag.
     */
    var dragPosition = -1

    var status: Status = Status.IDLE
    enum class Status {
        IDLE,
        HORIZONTAL,
        VERTICAL
    }

    var touchSlop: Int = 0

    var indicatorFrameView: View? = null
    var indicatorItemView: View? = null

    init {
        itemGap = ResourceHelper.getDimension(R.dimen.tab_item_gap).toInt()
        indicatorHeight = ResourceHelper.getDimension(R.dimen.tab_indicator_height)

        touchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop

        // The holder is stored in the root view's tag so that layout and dismissal can reach its
        // views through getChildAt(i).tag. The close listener gets the slot number, not a tab
        // index.
        for (i in 0 until CACHE_NUM){
            val view: View = LayoutInflater.from(context).inflate(R.layout.view_tab_item, null)
            val holder = KTTabHolder(view)
            holder.rootView.tag = holder
            holder.closeButton.setOnClickListener(TabDismissClickListener(this, i))
            addView(holder.rootView)
        }

        indicatorFrameView = View(context).apply {
            background = ResourceHelper.getDrawable(R.color.color_tab_indicator_bg)
        }

        indicatorItemView = View(context).apply {
            background = ResourceHelper.getDrawable(R.color.color_tab_indicator_item)
        }

        // Added after the cards, so the indicator views are children 3 and 4.
        addView(indicatorFrameView)
        addView(indicatorItemView)
    }

    val tabCount: Int
        get() {
            return if (privacyFlag) TabManager.privateTabs().size
            else TabManager.normalTabs().size
        }

    val tabList: ArrayList<TabItem>
        get() {
            return if (privacyFlag) TabManager.privateTabs()
            else TabManager.normalTabs()
        }

    // Removes the tab at the given index and animates the neighbouring cards into place.
    fun dismissTab(index: Int) {
        // Proceeds only when a vertical drag has picked a card; ACTION_DOWN resets dragPosition to
        // -1.
        if (dragPosition < 0) {
              return
        }

        // The slot, first and last are worked out before removal, while tabCount and position
        // still describe the old list.
        var view = getChildAt(slotToTab(index))
        val first = index == 0
        val last = index == (tabCount - 1)

        (view.tag as KTTabHolder).screenshot.setImageBitmap(null)

        TabManager.removeTab(index, privacyFlag)

        view.translationY = 0f
        view.alpha = 1f

        // Tab before the current one: position drops by one so the same tab stays current. The
        // card now holding the previous tab starts one pitch to the left and slides back to 0.
        if (index < position) {
            position--
            if (!first) {
                view = getChildAt(slotToTab(index - 1))
                view.translationX = -(itemWidth + itemGap).toFloat()
                anim = ValueAnimator.ofFloat(view.translationX, 0f).apply {
                    duration = 300
                    addUpdateListener(ViewTranslateListener(this, view))
                    start()
                }
            }
        } else if (index == position) {
            // Last remaining tab: every card's screenshot is cleared and the owner is told through
            // deleteAllListener.
            if (first && last) {
                for (i in 0 until CACHE_NUM) {
                    view = getChildAt(i)
                    (view.tag as KTTabHolder).screenshot.setImageBitmap(null)
                }

                deleteAllListener?.invoke()
            } else if (last) {
                position--
                view = getChildAt(slotToTab(position))
                anim = ValueAnimator.ofFloat(-(itemWidth + itemGap).toFloat(), 0f).apply {
                    duration = 300
                    addUpdateListener(TabTranslateListener(this, this@KTViewTab, view))
                    start()
                }
            } else {
                view = getChildAt(slotToTab(position))
                anim = ValueAnimator.ofFloat((itemWidth + itemGap).toFloat(), 0f).apply {
                    duration = 300
                    addUpdateListener(TabNeighborTranslateListener(this@KTViewTab, view, index))
                    start()
                }
            }
        } else if (!last) {
            anim = ValueAnimator.ofFloat((itemWidth + itemGap).toFloat(), 0f).apply {
                duration = 300
                addUpdateListener(SimpleTranslateListener(view))
                start()
            }
        }

        // Relayout with the shrunk list rebinds screenshots and titles to the shifted slots.
        requestLayout()
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        val tabs = tabList
        for (i in 0 until tabCount) {
            val index = slotToTab(i)
            // Tabs outside the three-card window get no view.
            if (index < 0 || CACHE_NUM <= index) {
                continue
            }

            // Cards sit one pitch apart relative to the current tab. With startXOffset 270,
            // itemWidth 540, gap 20, position 2 and positionOffset 100, tab 3 gets l = 270 + 560 -
            // 100 = 730.
            var l = startXOffset + (itemWidth + itemGap) * (i - position) - positionOffset
            var t = startYOffset
            var r = l + itemWidth
            var b = t + itemHeight

            val view = getChildAt(index)

            val screenshot = (view.tag as KTTabHolder).screenshot
            // Screenshot and title are set on every layout because the tab a slot shows changes as
            // the window slides.
            screenshot.setImageBitmap(tabs[i].screenshot)

            val tabTitleTv = (view.tag as KTTabHolder).tabTitleTv
            tabTitleTv.text = when {
                // The bundled home page shows a fixed string as its title; other pages show the
                // WebView title, or an empty string when there is none.
                tabs[i].webView.url == "file:///android_asset/home.html" ->
                    ResourceHelper.getString(R.string.str_home_title)
                else -> tabs[i].webView.title ?: ""
            }

            if (tabs[i].screenshot == null) {
                // A tab without a screenshot is laid out just beyond the right and bottom edges,
                // so it is out of view.
                view.layout(width, height, width + itemWidth, height + itemHeight)
            } else {
                view.layout(l.toInt(), t.toInt(), r.toInt(), b.toInt())
            }
        }

        // With fewer than three tabs, the unused cards are parked off-screen the same way.
        if (tabCount < CACHE_NUM) {
            var i = tabCount
            while (i < CACHE_NUM) {
                val child = getChildAt(i)
                child.layout(width, height, width + itemWidth, height + itemHeight)
                i++
            }
        }

        if (tabCount <= 1) {
            indicatorFrameView?.visibility = GONE
            indicatorItemView?.visibility = GONE
        } else {
            indicatorFrameView?.visibility = VISIBLE
            indicatorItemView?.visibility = VISIBLE

            var l: Int
            // The indicator row sits one gap below the cards and is indicatorHeight tall. The
            // frame spans the card width.
            var t: Int = (startYOffset + itemHeight + itemGap).toInt()
            var r: Int
            var b: Int = (t + indicatorHeight).toInt()

            indicatorFrameView?.let {
                l = startXOffset.toInt()
                r = (startXOffset + itemWidth).toInt()
                it.layout(l, t, r, b)
            }

            // The bar is one tabCount-th of the card width and moves one bar width per pitch
            // scrolled. With itemWidth 540 and 4 tabs, w = 135; at position 1 with offset 280 of a
            // 560 pitch, l = 270 + 135 + 67 = 472.
            val w = itemWidth / tabCount
            l = (startXOffset + position * w + positionOffset * w.toFloat() / (itemWidth + itemGap)).toInt()
            r = l + w
            indicatorItemView?.layout(l, t, r, b)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A zero width skips sizing. Otherwise cards are half the view in each direction and
        // centred: 1080x1920 gives 540x960 cards at (270, 480).
        if (measuredWidth > 0){
            itemWidth = measuredWidth / 2
            itemHeight = measuredHeight / 2
            startXOffset = (measuredWidth - itemWidth) / 2f
            startYOffset = (measuredHeight - itemHeight) / 2f

            // Only the three cards are measured here; the indicator views get their bounds
            // directly in onLayout.
            for (i in 0 until CACHE_NUM) {
                val view = getChildAt(i)
                view.measure(
                    MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY)
                )
            }
        }
    }

    @SuppressLint("Recycle", "ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (anim?.isRunning == true) {
            return true
        }

        // The tracker is created on the first event and recycled on ACTION_UP, so each gesture
        // gets a fresh one.
        if (tracker == null) {
            tracker = VelocityTracker.obtain()
        }

        tracker?.addMovement(event)

        // Keeps the parent from intercepting. An overscroll at either end below re-enables
        // interception.
        parent.requestDisallowInterceptTouchEvent(true)
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                status = Status.IDLE
                lastX = event.x
                lastY = event.y
                dragPosition = -1
                touchPosition = position
            }

            MotionEvent.ACTION_MOVE -> {
                // Direction is decided once per gesture. A mostly horizontal move beyond the slop
                // starts paging. A mostly upward move beyond the slop starts a vertical drag on
                // the card under the finger; if no card is there, dragPosition stays -1 and later
                // moves do nothing.
                if (lastX > 0 && status == Status.IDLE) {
                    val dx = event.x - lastX
                    val dy = event.y - lastY

                    if (abs(dx) > abs(dy) && abs(dx) > touchSlop) {
                        status = Status.HORIZONTAL
                    } else if (-dy > touchSlop && -dy > abs(dx) && dragPosition < 0) {
                        dragPosition = findChildAt(event)
                        status = Status.VERTICAL
                    }
                }

                if (status != Status.IDLE) {
                    when (status) {
                        Status.HORIZONTAL -> {
                            // Moving the finger left raises positionOffset, which scrolls toward
                            // later tabs.
                            positionOffset += lastX - event.x
                            lastX = event.x
                            // Pulling past the first or last tab clamps the offset. If the swipe
                            // began on this same tab, the gesture is cancelled and handed to the
                            // parent; otherwise the event is reported as not handled.
                            if ((position == 0 && positionOffset < 0) ||
                                (position == tabCount - 1 && positionOffset > 0)) {
                                positionOffset = 0f
                                requestLayout()
                                if (touchPosition == position) {
                                    parent.requestDisallowInterceptTouchEvent(false)
                                    event.action = MotionEvent.ACTION_CANCEL
                                    super.onTouchEvent(event)
                                    return true
                                } else {
                                    return false
                                }
                            }
                            // Crossing a full pitch moves to the neighbouring tab and keeps the
                            // remainder: with pitch 560, an offset of 600 becomes position + 1 and
                            // offset 40.
                            if (positionOffset > itemWidth + itemGap) {
                                position++
                                positionOffset -= itemWidth + itemGap
                            } else if (positionOffset < 0 && position > 0) {
                                position--
                                positionOffset += itemWidth + itemGap
                            }
                            requestLayout()
                        }
                        Status.VERTICAL -> {
                            if (dragPosition >= 0) {
                                dragVertical(event.y)
                            }
                        }
                        else -> {}
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                lastX = -1f
                when (status) {
                    // No direction was chosen, so this is a tap. The tapped tab is scrolled to,
                    // and listener is called through the animation listeners.
                    Status.IDLE -> {
                        val index = findChildAt(event)
                        if (index >= 0) {
                            moveToPosition(index, true, listener)
                        }
                    }
                    Status.VERTICAL -> {
                        if (dragPosition >= 0) {
                            // Velocity in pixels per second. The card is flung off (dest =
                            // -itemHeight) when it is past half its height or moving up faster
                            // than 3000 px/s; otherwise it returns to 0.
                            tracker?.computeCurrentVelocity(1000)

                            val v = getChildAt(slotToTab(dragPosition))

                            var dest = 0f
                            if (v.translationY < -itemHeight / 2) {
                                dest = -itemHeight.toFloat()
                            } else if ((tracker?.yVelocity ?: 0f) < -3000) {
                                dest = -itemHeight.toFloat()
                            }

                            // A card already dragged more than its full height is dismissed
                            // immediately, without animating.
                            if (v.translationY < -itemHeight) {
                                dismissTab(dragPosition)
                            } else {
                                anim = ValueAnimator.ofFloat(v.translationY, dest).apply {
                                    duration = 300
                                    addUpdateListener(TabScrollListener(this, this@KTViewTab, dest))
                                    addListener(TabFlingEndListener(this@KTViewTab, dest))
                                    start()
                                }
                            }
                        }

                    }
                    Status.HORIZONTAL -> {
                        tracker?.computeCurrentVelocity(1000)
                        // Converted to pixels per millisecond. Half of it is the number of tabs to
                        // jump, against the fling direction: position 2 with -3 px/ms gives
                        // round(3.5) = 4.
                        val velocityX = (tracker?.xVelocity ?: 0f) / 1000
                        var pos = (position - velocityX / 2).roundToInt()
                        pos = when {
                            pos >= position -> {
                                // When the new index is not below the old one, an offset past half
                                // a pitch adds one more tab; the result is capped at the last tab.
                                // With no fling, this settles on whichever tab is nearer.
                                if (positionOffset > (itemWidth + itemGap) / 2) {
                                    pos += 1
                                }
                                if (pos >= tabCount) tabCount - 1 else pos
                            }
                            else -> {
                                // When the index went backward, an offset under half a pitch steps
                                // back one more; the result is floored at 0.
                                if (positionOffset < (itemWidth + itemGap) / 2) {
                                    pos -= 1
                                }
                                if (pos < 0) 0 else pos
                            }
                        }
                        moveToPosition(pos, true)
                    }
                    else -> {}
                }
                tracker?.recycle()
                tracker = null
            }

            else -> {}
        }

        return true
    }

    // Maps a tab index to the index of the cached child view that displays it.
    fun slotToTab(index: Int): Int {
        when {
            // Up to three tabs map one-to-one onto the cards. Beyond that, the window of three
            // cards centres on the nearer tab, except that it pins to the first three or last
            // three tabs.
            tabCount <= CACHE_NUM -> {
                return index
            }
            else -> {
                var slotPosition = position
                if (positionOffset > (itemWidth + itemGap) / 2) {
                    slotPosition++
                }
                return when {
                    // Example with 6 tabs and position 3, offset 0: tabs 2 to 4 map to cards 0 to
                    // 2, and tab 5 gets 3, which callers skip. From position 4 on, tabs 3 to 5 are
                    // shown.
                    slotPosition == 0 -> index - slotPosition
                    slotPosition >= tabCount - CACHE_NUM + 1 ->
                        index - (tabCount - CACHE_NUM)
                    else -> index - slotPosition + 1
                }
            }
        }
    }

    fun moveToPosition(index: Int, smooth: Boolean = false, listener: ((Int) -> Unit)? = null) {
        if (smooth) {
            // Animates positionOffset toward the target tab's distance, with position left
            // unchanged; the listeners get the start position and target. From 1 to 4 with pitch
            // 560, target = 1680 and duration = 600 ms.
            val target = (index - position).toFloat() * (itemWidth + itemGap)
            anim = ValueAnimator.ofFloat(positionOffset, target).apply {
                interpolator = DecelerateInterpolator()
                duration = 150 * (abs(index - position) + 1).toLong()
                addListener(TabAnimationCallbackListener(this@KTViewTab, index, position, listener))
                addUpdateListener(TabPositionListener(this@KTViewTab, index, position, listener))
                start()
            }
        } else {
            // The non-smooth path sets position directly and leaves positionOffset as it is.
            position = index
            requestLayout()
        }
    }

    fun dragVertical(y: Float) {
        // lastY is not updated during vertical drags, so this is the total movement since
        // ACTION_DOWN, clamped so that the card only moves up.
        var dest = y - lastY
        if (dest > 0) {
            dest = 0f
        }

        getChildAt(slotToTab(dragPosition))?.run {
            translationY = dest
            // Fades with height dragged: with itemHeight 960, dragging up 480 px gives alpha 0.5.
            alpha = (dest / itemHeight) + 1
        }
    }

    /**
     * Returns the tab index, not the card slot, whose card bounds, translation included, contain
     * the touch; edges count as inside. Returns -1 when no card matches.
     */
    fun findChildAt(event: MotionEvent): Int {
        for (i in 0 until tabCount) {
            val index = slotToTab(i)
            if (index < 0 || CACHE_NUM <= index) {
                continue
            }

            val view = getChildAt(index)

            if (event.x < view.x
                || event.x > view.x + view.width
                || event.y < view.y
                || event.y > view.y + view.height) {
                continue
            }

            return i
        }

        return -1
    }

    /**
     * Looks up the screenshot, title and close button of one inflated tab card.
     */
    class KTTabHolder(view: View) : ItemHolder(view) {
        val screenshot: ImageView = rootView.findViewById(R.id.tab_screenshot)!!
        val tabTitleTv: TextView = rootView.findViewById(R.id.tab_title)!!
        val closeButton: FrameLayout = rootView.findViewById(R.id.tab_close)!!
    }

}
