/*
 * Lays out adapter views left to right and starts a new row when the next view would pass the
 * right padding edge. onMeasure does all the work. It pulls each view from the adapter and
 * measures it. It then computes the view's Rect, stores it in maps, attaches views that have no
 * parent and removes surplus children. onLayout only applies those cached Rects. The adapter
 * setter keeps at most one FlowDataObserver registered, on the current adapter. An adapter must be
 * assigned before the first measure pass, because onMeasure uses adapter!!.
 */
package com.quamevel.kutogroup.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.ui.widget.FlowDataObserver
import c.d.d.g.a.adapter.AdapterBase
import com.quamevel.browser.R

// 流式布局：按adapter顺序排列子View，超出宽度时换行，Layout时只按缓存的位置摆放

open class KTViewFlowLayout(context: Context?, attrs: AttributeSet?) : ViewGroup(context, attrs, 0) {
    private var dataObserver: FlowDataObserver? = null

    /**
     * The observer is unregistered from the old adapter before the swap, and the new one is stored
     * so that the next assignment can remove it.
     */
    var adapter: AdapterBase<*, *>? = null
        set(value) {
            dataObserver?.let { field?.unregisterDataSetObserver(it) }
            dataObserver = null
            field = value
            adapter?.registerDataSetObserver(FlowDataObserver(this).also { dataObserver = it })
        }

    // 获得的宽高
    private val childWidthKey = "childWidth"
    private val childHeightKey = "childHeight"
    private val rowsKey = "rows"// 排版的总行数
    /**
     * Filled by onMeasure and read by onLayout, so a child without an entry is not positioned.
     * Entries of children removed in onMeasure are dropped with them.
     */
    val maps = HashMap<View, Rect>() // 缓存子View位置

    var maxLines = Int.MAX_VALUE
    var horizontalSpacing = 0 // 每一个item横向间距
    var verticalSpacing = 0 // 每一个item竖向间距

    init {
        val ta = context!!.obtainStyledAttributes(attrs, R.styleable.KTViewFlowLayout)
        maxLines = ta.getInt(R.styleable.KTViewFlowLayout_maxLines, maxLines)
        horizontalSpacing = ta.getDimension(R.styleable.KTViewFlowLayout_horizontalSpacing, 0f).toInt()
        verticalSpacing = ta.getDimension(R.styleable.KTViewFlowLayout_verticalSpacing, 0f).toInt()
        ta.recycle()
    }

    /**
     * The given bounds are ignored; children get exactly the rectangles computed in the last
     * measure pass.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (maps.containsKey(child)) {
                val rect = maps[child] as Rect
                child.layout(rect.left, rect.top, rect.right, rect.bottom)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)

        var height = paddingTop

        // 记录当前行的宽度
        var lineWidth = paddingStart
        // 当前行的高度，换行时累加至height
        var lineHeight = 0

        var row = 1 // 排版的总行数

        val availableWidth = sizeWidth - paddingRight // 减去右侧padding的宽度

        var adapter = adapter!!

        val cnt = adapter.count
        var placed = 0 // 成功输出item数

        for (i in 0 until cnt) {
            // The child already at index i is offered for reuse. A returned view that has no
            // parent is added at the end of the loop.
            val child = adapter.getView(i, getChildAt(i), this)
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            if (child.measuredWidth > availableWidth - paddingStart) {
                // 子View过宽时强制宽度为可用宽度，高度自适应
                child.measure(MeasureSpec.makeMeasureSpec(availableWidth - paddingStart, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            }
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight

            // A row is closed only if it already holds a view, so an oversized first view stays on
            // its row. Example: paddingStart 0, availableWidth 300, horizontalSpacing 10. A
            // 200-wide view leaves lineWidth at 210, and a following 120-wide view gives 210 + 120
            // = 330 > 300, so it moves to row 2.
            if (lineWidth != paddingStart && lineWidth + childWidth > availableWidth) { // 初始化发现超过最大宽度时不结算一行，仅结算第二行过长的时候
                // Once maxLines rows are used, this view and all later ones are left out and
                // removed below.
                if (row >= maxLines) break // 第二行过长且已经达到行数最大值，退出循环
                // 换行子View的位置
                lineWidth = paddingStart
                // The spacing is added to the finished row's height, so rows are verticalSpacing
                // apart and the last row gets none.
                lineHeight += verticalSpacing
                // 累加上一行的高度
                height += lineHeight
                lineHeight = childHeight
                ++row
            }
            lineHeight = maxOf(lineHeight, childHeight)
            ++placed

            val rect = Rect(lineWidth, height, minOf(lineWidth + childWidth, availableWidth), height + childHeight)
            maps[child] = rect

            lineWidth = lineWidth + childWidth + horizontalSpacing

            if (child.parent == null)
                addView(child)
        }
        // Each pass removes the child at index placed, because the children after it shift down
        // into that index.
        for (i in placed until childCount) {
            val child = getChildAt(placed)
            maps.remove(child)
            removeViewAt(placed)
        }
        val data = HashMap<String, Int>()
        // With one row, the reported width is where the row ended, including the horizontalSpacing
        // added after its last view. With more rows, the full availableWidth is reported.
        if (row == 1)
            data[childWidthKey] = lineWidth
        else
            data[childWidthKey] = availableWidth
        data[childHeightKey] = height + lineHeight + paddingBottom
        data[rowsKey] = row
        val measureWidth = when (modeWidth) {
            MeasureSpec.AT_MOST -> {
                minOf(data[childWidthKey] ?: 0, sizeWidth)
            }
            MeasureSpec.EXACTLY -> sizeWidth
            MeasureSpec.UNSPECIFIED -> data[childWidthKey] ?: 0
            else -> 0
        }
        val measureHeight = when (modeHeight) {
            MeasureSpec.AT_MOST -> {
                minOf(data[childHeightKey] ?: 0, sizeHeight)
            }
            MeasureSpec.EXACTLY -> sizeHeight
            MeasureSpec.UNSPECIFIED -> data[childHeightKey] ?: 0
            else -> 0
        }
        setMeasuredDimension(measureWidth, measureHeight)
    }
}
