/*
 * Extends GridView in three ways: it shows or hides a sibling empty view on each layout pass, its
 * atMost mode measures the grid to its full content height, and it supports drag-to-reorder.
 * onInterceptTouchEvent records the cell under the touch-down, and onTouchEvent carries the drag
 * forward. Once the finger passes touchSlop, the cell is hidden and an ImageOverlay snapshot
 * follows it. Each crossing into another cell reorders the adapter's items list and slides the
 * cells in between with fillAfter TranslateAnimations. addItem and removeItem animate the grid
 * with scale and slide animations, and listener classes reach the private drag state through the
 * companion accessors.
 */
package com.quamevel.kutogroup.view.list

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.GridView
import android.widget.ListAdapter
import app.core.KTApi
import app.json.Logger
import app.ui.widget.ImageOverlay
import app.ui.widget.list.*
import c.d.d.g.a.adapter.AdapterBase
import com.quamevel.browser.R
import java.util.Locale
import kotlin.math.abs

open class KTViewGrid : GridView {
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * touchSlop comes from the paging touch slop of KTApi.gContext rather than of the given
     * context. XML attributes set the empty view id, atMost and canDrag.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val configuration = ViewConfiguration.get(KTApi.gContext)
        touchSlop = configuration.scaledPagingTouchSlop * 1

        val ta = context!!.obtainStyledAttributes(attrs, R.styleable.KTViewGrid)
        emptyViewID = ta.getResourceId(R.styleable.KTViewGrid_emptyView, -1)
        atMost = ta.getBoolean(R.styleable.KTViewGrid_atMost, false)
        canDrag = ta.getBoolean(R.styleable.KTViewGrid_canDrag, false)
        ta.recycle()

        // 透明选择器
        setSelector(android.R.color.transparent)
    }

    var emptyViewID = -1

    var emptyViewView: View? = null

    /**
     * The empty view is looked up in the parent once and then cached. Each layout pass hides it
     * when the adapter has items and shows it otherwise. An id of 0 or below turns this off.
     */
    override fun layoutChildren() {
        super.layoutChildren()
        if (emptyViewID > 0 && emptyViewView == null) {
            emptyViewView = (parent as View).findViewById(emptyViewID)
        }
        if (adapter != null && adapter.count != 0) {
            emptyViewView?.visibility = GONE
        } else {
            emptyViewView?.visibility = VISIBLE
        }
    }

    /*------------------- for drag --------------------*/
    var maxCount = Int.MAX_VALUE

    private val dragPopupWindow: ImageOverlay by lazy(OverlayFactory(this))

    private var status = Status.IDLE

    private var downX = 0
    private var downY = 0
    private var dragPosition = -1
    private var startPosition = -1
    private val touchSlop: Int

    private lateinit var onExchangeListener: (Int, Int) -> Unit
    fun setOnExchangeListener(listener: (Int, Int) -> Unit) {
        this.onExchangeListener = listener
    }

    var atMost = false // 当前view的wrap模式，如果为true，计算所有layout并自适应尺寸
    var canDrag = false // 是否可以拖拽

    /**
     * The touch-down cell and coordinates are recorded, and status is reset, on every gesture even
     * without canDrag. With canDrag, the result of onTouchEvent is returned, so this view takes
     * the gesture from its children once a drag or drop is in progress.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            downX = ev.x.toInt()
            downY = ev.y.toInt()
            dragPosition = pointToPosition(ev)
            startPosition = dragPosition
            status = Status.IDLE
        }
        if (!canDrag) {
            return super.onInterceptTouchEvent(ev)
        }
        return onTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (atMost) {
            // Int.MAX_VALUE shr 2 fits in the size bits of a MeasureSpec. Under AT_MOST with that
            // size, the grid's height covers all rows instead of scrolling.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (childCount == 0) return false

        if (!canDrag) {
            // 不拖拽的情况下，如果开启atMost模式，则touch事件完全交给parent处理
            if (atMost) return false
            return super.onTouchEvent(ev)
        }
        when (ev!!.action) {
            MotionEvent.ACTION_MOVE -> {
                // A drag starts only from IDLE, only on a cell hit at touch-down, and only after
                // the finger passes touchSlop on either axis.
                if (status == Status.IDLE && dragPosition >= 0) {
                    // 检测到发生了拖拽时，隐藏child，生成快照控件
                    if (abs(ev.x - downX) > touchSlop || abs(ev.y - downY) > touchSlop) {
                        status = Status.DRAG
                        // The origin moves to the drag start, so overlay offsets are measured from
                        // there.
                        downX = ev.x.toInt()
                        downY = ev.y.toInt()
                        // The position is used directly as a child index, which matches the item
                        // only while child 0 shows item 0.
                        val child = getChildAt(dragPosition)
                        child?.let {
                            child.visibility = View.INVISIBLE
                            dragPopupWindow.attachFrom(child, 0)
                        }
                    }
                }
                if (status == Status.DRAG) {
                    // 更新快照控件位置
                    val moveX = (ev.x - downX).toInt()
                    val moveY = (ev.y - downY).toInt()
                    dragPopupWindow.updatePosition(moveX, moveY)
                    // 快照控件处于拖拽状态时，检测拖动目标并更新位置
                    val target = pointToPosition(ev)
                    // While suppressExchange is true, no exchange starts. It is changed only
                    // through the companion's setSuppressExchange.
                    if (!suppressExchange && target >= 0 && target != dragPosition) {
                        Logger.info("exchange, from=$dragPosition, to=$target")
                        // 向右（下）移动与向左（上）移动，子View的效果是相反的
                        // 向右（下）移动时，源到目的中间的child（index + width）都左（上）移一位
                        // 向左（上）移动时，源到目的中间的child都右（下）移一位
                        if (dragPosition < target) {
                            // 向右（下）移
                            val list = dataAdapter!!.items as ArrayList<Any?>?
                            list!!.add(target + 1,list[dragPosition])
                            // Example: [A,B,C,D] dragged from 0 to 2. add(3, A) gives [A,B,C,A,D],
                            // and removeAt(0) gives [B,C,A,D]. Children 1..2 then slide one cell
                            // back, and only the target's animation gets GridRangeListener.
                            list.removeAt(dragPosition)
                            for (i in (dragPosition + 1)..target) {
                                val translate = translateChild(i, true)
                                if (i == target) {
                                    translate.setAnimationListener(
                                        GridRangeListener(
                                            this,
                                            dragPosition,
                                            target
                                        )
                                    )
                                }
                            }
                        } else {
                            // 向左（上）移
                            val list = dataAdapter!!.items as ArrayList<Any?>?
                            list!!.add(target,list[dragPosition] )
                            // Example: [A,B,C,D] dragged from 3 to 1. add(1, D) gives [A,D,B,C,D],
                            // and removing the old copy, now one index later, gives [A,D,B,C].
                            list.removeAt(dragPosition + 1)
                            for (i in (dragPosition - 1) downTo target) {
                                val translate = translateChild(i, false)
                                if (i == target) {
                                    translate.setAnimationListener(
                                        GridReverseRangeListener(
                                            this,
                                            dragPosition,
                                            target
                                        )
                                    )
                                }
                            }
                        }
                        // Later exchanges start from the cell that the dragged item now occupies.
                        dragPosition = target
                    }
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (status != Status.IDLE) {
                    status = Status.DROP
                    // 删除快照控件
                    val view = getChildAt(dragPosition)
                    if (view != null) {
                        // The overlay animates onto the child at the current drag position, and
                        // GridStateResetAction runs when it arrives.
                        dragPopupWindow.animateTo(view, GridStateResetAction(this) as () -> Unit)
                    }
                }
            }
            else -> {
            }
        }
        // Events are consumed only while dragging or dropping.
        return status != Status.IDLE
    }

    // 抑制重发
    private var suppressExchange = false

    enum class Status {
        IDLE, DRAG, DROP
    }

    /*------------------- for view --------------------*/
    private fun translateChild(i: Int, isDown: Boolean): Animation {
        // Offsets are multiples of the child's own width and height. isDown moves a child one cell
        // back in reading order, wrapping from column 0 to the row above; otherwise it moves one
        // cell forward, wrapping from the last column to the row below. Example: 4 columns, left
        // to right, isDown, i = 4. The child is in column 0, so toXDelta = -1 + 4 = 3 and toYDelta
        // = -1.
        val child = getChildAt(i)
        // The direction comes from the default locale, not from this view's layoutDirection.
        val rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
        val column = i % numColumns // 所在列数

        var toXDelta: Int
        var toYDelta: Int
        // 不同排版方向下，以及位移方向下相对位置的计算
        if (isDown) {
            // 向下移动时，检测是否跨行
            if (rtl) {
                // 向右移动
                toXDelta = 1
                if (column == 0) {
                    toXDelta -= numColumns
                }
            } else {
                // 向左移动
                toXDelta = -1
                if (column == 0) {
                    // 需要换行，右上移
                    toXDelta += numColumns
                }
            }
            toYDelta = 0
            if (column == 0) {
                // 需要换行，上移
                toYDelta = -1
            }
        } else {
            // 向上移动时，检测是否跨行
            if (rtl) {
                // 向左移动
                toXDelta = -1
                if (column == numColumns - 1) {
                    // 需要换行，右下移
                    toXDelta = numColumns - 1
                }
            } else {
                // 向右移动
                toXDelta = 1
                if (column == numColumns - 1) {
                    // 需要换行，左下移
                    toXDelta -= numColumns
                }
            }
            toYDelta = 0
            if (column == numColumns - 1) {
                // 需要换行，下移
                toYDelta = 1
            }
        }
        // 已向上移一行，但实际未发生对象变化时的分支，使用FillAfter取巧
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, toXDelta.toFloat(),
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, toYDelta.toFloat()
        )
        animation.setDuration(300)
        // fillAfter keeps the child drawn at its end offset, while its layout position stays where
        // it was.
        animation.fillAfter = true
        child?.startAnimation(animation)
        return animation
    }

    private fun scaleChild(i: Int, isAdd: Boolean): Animation {
        // Scales a child about its center, from nothing to full size when isAdd is true or down to
        // nothing otherwise. The animation is returned so callers can attach a listener.
        val child = getChildAt(i)
        if (isAdd) {
            val animation = ScaleAnimation(
                0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            animation.setDuration(300)
            animation.fillAfter = true
            child?.startAnimation(animation)
            return animation
        } else {
            val animation = ScaleAnimation(
                1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            animation.setDuration(300)
            animation.fillAfter = true
            child?.startAnimation(animation)
            return animation
        }
    }

    /*------------------- for data --------------------*/
    private var dataAdapter: AdapterBase<*, *>? = null
    override fun setAdapter(adapter: ListAdapter?) {
        super.setAdapter(adapter)
        // Only AdapterBase is accepted; the cast throws for any other adapter and for null.
        dataAdapter = adapter as AdapterBase<*, *>
    }
    fun <T> addItem(item: T) {
        // Appends the item to the adapter's items list and calls getView for the existing child at
        // the new index; its result is not added to the grid. That child then scales in with
        // GridCompleteListener. Nothing happens without an adapter or an items list.
        val adapter = dataAdapter ?: return
        val list = adapter.items as ArrayList<Any?>? ?: return
        list.add(item)

        val index = list.size - 1
        adapter.getView(index, getChildAt(index), this)

        val scale = scaleChild(list.size - 1, true)
        scale.setAnimationListener(GridCompleteListener(this))

        // Below maxCount, the child one past the last item slides from the previous cell into its
        // own. Example: 3 columns, left to right, list size 3. The child is in column 0, so it
        // starts at offsetX -1 + 3 = 2 and offsetY -1, the last cell of the row above.
        if (list.size < maxCount) {
            // 未放满时下移最后一个View
            val n = list.size
            val i = list.size % numColumns // 所在列数
            adapter.getView(n, getChildAt(n), this)
            // 正数代表右/下，负数代表左/上
            var offsetX: Int
            var offsetY = 0
            val rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
            if (rtl) {
                // 向右移
                offsetX = 1
                if (i == 0) {
                    offsetX -= numColumns
                }
            } else {
                // 向左移
                offsetX = -1
                if (i == 0) {
                    // 需要换行，右下移
                    offsetX += numColumns
                }
            }
            if (i == 0) {
                // 需要换行，右下移
                offsetY = -1
            }

            // 已向上移一行，但实际未发生对象变化时的分支，使用FillAfter取巧
            val animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, offsetX.toFloat(),
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, offsetY.toFloat(),
                Animation.RELATIVE_TO_SELF, 0f
            )
            animation.setDuration(300)
            animation.fillAfter = true
            getChildAt(n)?.startAnimation(animation)
        }
    }

    fun <T> removeItem(item: T) {
        // Only animates, and the item stays in the list. position is the first equal item, or 0
        // when none matches.
        val adapter = dataAdapter ?: return
        val list = adapter.items ?: return
        var position = 0
        for (i in 0 until list.size) {
            if (list[i] == item) {
                position = i
                break
            }
        }
        // 后续child前移的动画
        if (position <= maxCount - 1) {
            // 被删除项在最大数量范围内时，才会触发前移动画
            var max = list.size + 1
            if (max > maxCount) {
                max = maxCount
            }
            for (i in position + 1 until max) {
                translateChild(i, true)
            }
        }
        // 显示缩小动画
        scaleChild(position, false).setAnimationListener(GridDoneListener(this))
    }

    fun pointToPosition(ev: MotionEvent): Int {
        // Hit-tests the first items-size children by x, y and size, with inclusive edges. Returns
        // the first match, or -1 with no adapter, no items or no hit.
        val adapter = dataAdapter ?: return -1
        val list = adapter.items ?: return -1
        for (i in list.indices) {
            val item = getChildAt(i) ?: continue
            if (ev.x in item.x..(item.x + item.width) && ev.y in item.y..(item.y + item.height)) {
                return i
            }
        }
        return -1
    }

    // The Java grid listeners (app.ui.widget.list) reach the drag state through these.
    companion object {
        /**
         * Static accessors that let Java listener classes read and change the grid's private drag
         * state.
         */
        @JvmStatic fun getDataAdapter(grid: KTViewGrid) = grid.dataAdapter
        @JvmStatic fun setSuppressExchange(grid: KTViewGrid, value: Boolean) { grid.suppressExchange = value }
        @JvmStatic fun getDragPosition(grid: KTViewGrid) = grid.dragPosition
        @JvmStatic fun getStartPosition(grid: KTViewGrid) = grid.startPosition
        /**
         * Returns null until setOnExchangeListener has been called.
         */
        @JvmStatic fun getOnExchangeListener(grid: KTViewGrid) = if (grid::onExchangeListener.isInitialized) grid.onExchangeListener else null
        @JvmStatic fun setStatus(grid: KTViewGrid, status: Status) { grid.status = status }
    }
}
