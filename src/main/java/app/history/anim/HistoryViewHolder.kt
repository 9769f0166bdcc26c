/*
 * Binds one history row and drives the switch into selection mode. At construction it finds the
 * topmost ancestor of the parent to reach the selection container and navigation bar, and it
 * colors its title and url texts. A tap toggles the row's checked state while the adapter is in
 * selection mode; otherwise it passes the entry's url to TabManager.addBookmark. A long press
 * outside selection mode turns selection mode on, swaps the navigation drawables, shows and
 * animates the selection container, and leaves only this row checked.
 */
package app.history.anim

import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.tab.TabManager
import app.history.adapter.HistoryAdapter
import app.main.ui.widget.list.holder.SelectableHolder
import app.util.ResourceHelper
import com.quamevel.browser.R
import com.quamevel.browser.global.bean.KTHistory
import com.quamevel.browser.global.view.KTViewShortcutIcon
import com.quamevel.kutogroup.view.KTViewNavigation
import com.quamevel.kutogroup.view.KTViewSelectable

class HistoryViewHolder(parent: ViewGroup) : SelectableHolder(parent, R.layout.az) {
    /**
     * This is computed once, from the parent given at creation. It reaches views that lie outside
     * this row's own layout.
     */
    val rootView = run {
        var parentView: View = parent
        while (parentView.parent is View) {
            parentView = parentView.parent as View
        }
        parentView
    }

    val selectContainer = rootView.findViewById<LinearLayout>(R.id.ft)
    val navigation = rootView.findViewById<KTViewNavigation>(R.id.ga)

    /**
     * This casts on every access, so the holder assumes it is bound by a HistoryAdapter.
     */
    val historyAdapter get() = adapter as HistoryAdapter

    val shortcutIcon = itemView.findViewById<KTViewShortcutIcon>(R.id.gz)!!
    val titleView = itemView.findViewById<TextView>(R.id.j_)!!.apply {
        setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default))
    }
    val urlView = itemView.findViewById<TextView>(R.id.ja)!!.apply {
        setTextColor(ResourceHelper.instance.getColor(R.color.color_text_sub))
    }

    init {
        itemView.setOnClickListener {
            if (historyAdapter.selectionMode) {
                historyAdapter.toggleChecked(adapterPosition)
            } else {
                TabManager.addBookmark((item as KTHistory).url)
            }
        }

        itemView.setOnLongClickListener {
            if (!historyAdapter.selectionMode) {
                // 开启选择模式
                historyAdapter.selectionMode =
                        !historyAdapter.selectionMode

                navigation?.setRightDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_settings_done))
                navigation?.setLeftDrawable(ResourceHelper.instance.getDrawable(R.drawable.drawable_check))
                selectContainer?.visibility = View.VISIBLE
                selectContainer?.apply {
                    startAnimation(AnimationUtils.loadAnimation(it.context, R.anim.c).apply {
                        // The listener gets this holder so the animation's end can act on it.
                        setAnimationListener(PaddingAnimationListener(this@HistoryViewHolder))
                    })
                }

                // Clearing first means selections from an earlier session do not carry over before
                // the pressed row is toggled.
                historyAdapter.checkedStates.clear()
                historyAdapter.toggleChecked(adapterPosition)
                recyclerView?.apply {
                    layoutManager?.apply {
                        val manager = this as LinearLayoutManager
                        val firstVisibleItem = manager.findFirstVisibleItemPosition()
                        // Visible rows are updated directly rather than rebound. Child index i is
                        // taken as adapter position firstVisibleItem + i. For example, if the
                        // first visible position is 4 and position 6 was pressed, only the child
                        // at index 2 is checked. Each child's tag must hold a HistoryViewHolder.
                        for (index in 0 until manager.childCount) {
                            val holder = getChildAt(index)!!.tag as HistoryViewHolder
                            (holder.itemView as KTViewSelectable).setChecked(
                                    firstVisibleItem + index == this@HistoryViewHolder.adapterPosition)
                        }
                    }
                }
            } else {
                // Returning false leaves the long press unconsumed while already in selection
                // mode.
                return@setOnLongClickListener false
            }
            true
        }
    }
}
