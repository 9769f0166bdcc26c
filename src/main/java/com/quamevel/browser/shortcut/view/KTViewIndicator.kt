/*
 * Draws a tab strip for a ViewPager: one equal-weight TextView per configured item, plus a bar
 * under the current tab. When the view is attached, it finds the pager, builds the tabs once and
 * registers itself as the page listener. While paging, onPageScrolled moves indicatorOffset and
 * redraws. onPageSelected marks the active tab and stores the position for onDraw. updateTextColor
 * keeps the bar paint and the tab text on the same ColorStateList.
 */
package com.quamevel.browser.shortcut.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.pager.click.PageSwitchClickListener
import app.util.ResourceHelper
import app.util.findViewByType
import com.quamevel.browser.R

class KTViewIndicator(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs, 0), ViewPager.OnPageChangeListener {

    var items: Array<out CharSequence>? = null
    /**
     * This is the bar width as a fraction of one tab's width.
     */
    var widthScale: Float = 0.25f
    /**
     * This is the bar's pixel shift from the left edge; each page moves it by width / items.size.
     */
    var indicatorOffset: Int = 0
    /**
     * A value of 0 means not yet computed; onDraw fills it in from the first tab once it has a
     * width.
     */
    var indicatorWidth = 0
    var position: Int = 0

    var textResourceId: Int = R.color.color_text_indicator
    var textColor: ColorStateList = ResourceHelper.getColorStateList(textResourceId)
    var indicatorHeight: Float = ResourceHelper.getDimension(R.dimen.cn)
    var rect: Rect = Rect()
    var paint: Paint = Paint()

    init {
        // Styled attribute index 0 holds the items, index 1 a text color resource and index 2 the
        // width fraction.
        context!!.obtainStyledAttributes(attrs, R.styleable.KTViewIndicator).run {
            items = getTextArray(0)
            widthScale = getFloat(2, widthScale)
            if (hasValue(1)) {
                textResourceId = getResourceId(1, textResourceId)
            }
            recycle()
        }
        // The layout is forced LTR so that offsets measured from the left line up with page order.
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        updateTextColor()
        // A LinearLayout skips onDraw by default, and the bar is drawn there.
        setWillNotDraw(false)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // For example, position 1, offset 0.5, width 900 and 3 items give 1.5*900/3 = 450 px.
        indicatorOffset = ((position + positionOffset) * width / items!!.size).toInt()
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        this.position = position
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).isActivated = (position == i)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The empty-children check keeps a reattach from adding the tabs and the listener a second
        // time.
        if (childCount == 0) {
            val pager = this.findViewByType(ViewPager::class.java)!!
            pager.addOnPageChangeListener(this)
            items!!.forEachIndexed { index, s ->
                val indicatorName = LayoutInflater.from(context).inflate(R.layout.by, this, false) as TextView
                indicatorName.text = s
                indicatorName.setTextColor(textColor)
                // Weight 1 on every tab gives equal widths, which the width / items.size math
                // relies on.
                val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                layoutParams.weight = 1f
                addView(indicatorName, layoutParams)
                indicatorName.setOnClickListener(PageSwitchClickListener(pager, index))
            }
            // This marks the pager's current page before any page callback arrives.
            onPageSelected(pager.currentItem)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Before any scroll callback, the offset comes from the selected position; for example,
        // position 2, width 900 and 3 items give 600.
        if (position != 0 && indicatorOffset == 0) {
            indicatorOffset = position * width / items!!.size
        }

        if (indicatorWidth == 0) {
            // This is computed once; for example, a first tab 300 px wide with scale 0.25 gives a
            // 75 px bar.
            indicatorWidth = (getChildAt(0).width * widthScale).toInt()
        }

        // 初始化Rect
        val offset = (getChildAt(0).width - indicatorWidth) / 2 + indicatorOffset // 在子项内居中
        rect.left = offset
        // The bar fills the bottom indicatorHeight pixels of the view.
        rect.top = (height - indicatorHeight).toInt()
        rect.right = rect.left + indicatorWidth
        rect.bottom = (rect.top + indicatorHeight).toInt()

        // 绘制
        canvas!!.drawRect(rect, paint)
    }

    fun updateTextColor() {
        textColor = ResourceHelper.getColorStateList(textResourceId)

        // 颜色
        val colorNormal = android.R.attr.state_activated
        val states = intArrayOf(colorNormal)
        paint.color = textColor.getColorForState(states, textColor.defaultColor)

        // 子项颜色
        for (i in 0 until childCount) {
            getChildAt(i)?.let {
                (it as TextView).setTextColor(textColor)
            }
        }
    }

}
