/*
 * Adapts KTHistory entries into HistoryViewHolder rows under sticky section titles built from each
 * entry's creation time, and keeps the page's header controls in step with row selection. The base
 * class receives headerUpdater through getSelectionListener. headerUpdater searches upward from
 * the attached RecyclerView to reach views outside the list.
 */
package app.history.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.history.anim.HistoryViewHolder
import app.support.DateUtilsKt.formatDate
import c.d.d.g.a.adapter.StickyHeaderAdapter
import app.util.ResourceHelper
import com.quamevel.browser.R
import com.quamevel.browser.global.bean.KTHistory
import com.quamevel.kutogroup.view.KTViewNavigation

class HistoryAdapter : StickyHeaderAdapter<HistoryViewHolder, KTHistory>() {
    private val dateToday = ResourceHelper.instance.getString(R.string.str_history_date_today)
    private val dateYesterday = ResourceHelper.instance.getString(R.string.str_history_date_yesterday)

    /**
     * The walk stops at the topmost View ancestor so the navigation and delete-all views can be
     * found by id. With no attached recyclerView, parentView stays null and nothing is updated.
     */
    @JvmField var headerUpdater: () -> Unit = {
        var parentView: View? = recyclerView
        while (parentView?.parent is View) {
            parentView = parentView.parent as View
        }

        val titleView = parentView?.findViewById<KTViewNavigation>(R.id.ga)
        val deleteAllView = parentView?.findViewById<TextView>(R.id.j9)

        titleView?.apply {
            var all = true
            // All stays true when items is null or empty. return@forEachIndexed ends only the
            // current iteration, so every index is still visited.
            items?.forEachIndexed { i, _ ->
                if (checkedStates[i] != true) {
                    all = false
                    return@forEachIndexed
                }
            }
            // The left view is activated only when every item is checked.
            getLeftView()?.isActivated = all
        }

        deleteAllView?.apply {
            // For example, with two of five rows checked, delete-all is enabled; with none
            // checked, it is disabled.
            isEnabled = getCheckedCount() > 0
        }
    }

    /**
     * The !! throws if items is null, so titles are only requested once items are loaded.
     */
    override fun getSectionTitle(position: Int): String = formatDate(items!![position].createAt, true)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder = HistoryViewHolder(parent)
    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        (holder as HistoryViewHolder).apply {
            val item = item as KTHistory
            shortcutIcon.setShortcut(item)
            titleView.text = item.title
            urlView.text = item.url
        }
    }

    override fun fetchItems() = DelayedLoadTask(this) as () -> ArrayList<KTHistory>

    override fun getSelectionListener() = headerUpdater

    @JvmField var selectionMode2 = false
}
