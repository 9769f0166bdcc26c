/*
 * Draws section headers for the selectable adapter through a SectionHeaderDecoration that is added
 * to the recycler. Header height, colors, padding and text paint are read from resources once,
 * when the adapter is built. Subclasses give each position a section title, and a position starts
 * a group when its title differs from the previous one.
 */
package c.d.d.g.a.adapter

import android.graphics.Paint
import android.text.TextPaint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceHelper
import app.main.ui.widget.list.holder.SelectableHolder
import com.quamevel.browser.R
import com.quamevel.kutogroup.view.list.KTViewRecycler

abstract class StickyHeaderAdapter<T : SelectableHolder, B> : SelectableAdapter<T, B>() {

    val headerHeight = ResourceHelper.getDimension(R.dimen.ll).toInt()
    val headerBackgroundColor = ResourceHelper.getColor(R.color.color_sticky_item_bg)
    val headerTextSize = ResourceHelper.getDimension(R.dimen.lu)
    val headerTextColor = ResourceHelper.getColor(R.color.color_sticky_text_color)
    val headerPadding = ResourceHelper.getDimension(R.dimen.kj)

    val backgroundPaint = Paint().apply {
        color = headerBackgroundColor
    }
    val textPaint = TextPaint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.LEFT
        textSize = headerTextSize
        color = headerTextColor
    }

    /**
     * Kept so that a later attach or a detach removes this same decoration instead of stacking
     * copies.
     */
    private var headerDecoration: SectionHeaderDecoration? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView as KTViewRecycler

        if (emptyViewId > 0) {
            emptyView = (recyclerView?.parent as View).findViewById(emptyViewId)
        }

        if (items == null) {
            refresh(true)
        } else {
            refresh(false)
        }

        // Drops a decoration left from an earlier attach before adding a new one bound to this
        // adapter.
        headerDecoration?.let { recyclerView.removeItemDecoration(it) }
        headerDecoration = SectionHeaderDecoration(this).also { recyclerView.addItemDecoration(it) }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        headerDecoration?.let { recyclerView.removeItemDecoration(it) }
        headerDecoration = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    abstract fun getSectionTitle(position: Int): String

    /**
     * Only neighbouring titles are compared, so equal titles that are not adjacent start separate
     * groups. For example, A, A, B, A marks positions 0, 2 and 3.
     */
    fun isFirstInGroup(position: Int): Boolean {
        return if (position == 0) {
            true
        } else {
            val prevTitle = getSectionTitle(position - 1)
            val title = getSectionTitle(position)
            prevTitle != title
        }
    }
}
