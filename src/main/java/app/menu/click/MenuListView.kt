/*
 * Sizes a list's width to its widest row. On each measure pass it asks the adapter for every row,
 * measures each one unconstrained and forces the list width to the largest result. The height spec
 * it was given is kept.
 */
package app.menu.click

import android.content.Context
import android.view.View
import android.widget.BaseAdapter
import android.widget.ListView

import app.util.ResourceHelper

import com.quamevel.browser.R

class MenuListView(context: Context, themedContext: Context) :
    ListView(themedContext) {
    init {
        dividerHeight = 0
        selector = ResourceHelper.getDrawable(R.color.color_float_light_bg)
        background = ResourceHelper.getDrawable(R.drawable.ic_web_menu_bg)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 重新计算列表项的宽度
        val adapter = adapter as BaseAdapter
        val count = adapter.count
        var view: View? = null
        var maxWidth = 0
        for (i in 0 until count) {
            // The previous row is passed back as the convert view, so the whole pass reuses a
            // single row view.
            view = adapter.getView(i, view, this@MenuListView)
            view.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            if (view.measuredWidth > maxWidth) {
                maxWidth = view.measuredWidth
            }
        }
        // With an empty adapter maxWidth stays 0, so the list is measured 0 pixels wide.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY),
            heightMeasureSpec
        )
    }
}
