/*
 * Shows browsing history in a KTViewGrid backed by a ShortcutHistoryAdapter, with an empty-list
 * message, using the same layout and ids as the bookmarks screen. initViews creates the adapter.
 * reload and onEvent fetch it back from the grid, so they need the view to exist and initViews to
 * have run first.
 */
package app.home.event

import android.view.View
import android.widget.TextView
import app.home.adapter.ShortcutHistoryAdapter
import app.model.EventInfo
import app.settings.AppConfig
import app.ui.base.BaseFragment
import app.util.ResourceHelper
import com.quamevel.browser.R
import com.quamevel.kutogroup.view.list.KTViewGrid

class HistoryFragment : BaseFragment() {
    override fun getLogTag(): String =
        "KTFragmentShortcutHistory"
    override fun getLayoutResId(): Int =
        R.layout.aj

    override fun reload() {
        val empty = requireView().findViewById<TextView>(R.id.k8)!!
        // reload reapplies only the message colour; the message text comes from initViews.
        empty.setTextColor(ResourceHelper.getColor(R.color.color_text_default))
        val grid = requireView().findViewById<KTViewGrid>(R.id.fc)!!
        // This throws ClassCastException if the grid holds any other adapter type.
        val adapter = grid.adapter as ShortcutHistoryAdapter
        adapter.refresh(false)
    }

    override fun initViews(view: View) {
        val empty = view.findViewById<TextView>(R.id.k8)!!
        empty.setText(ResourceHelper.getString(R.string.str_history_empty))
        val grid = view.findViewById<KTViewGrid>(R.id.fc)!!
        // A new adapter is created each time the view is created.
        val adapter = ShortcutHistoryAdapter()
        grid.setAdapter(adapter)
    }

    override fun onEvent(info: EventInfo) {
        super.onEvent(info)
        // Other codes are left to the base class's onEvent.
        when (info.code) {
            // A history change reloads with false, as reload() does.
            AppConfig.EventCode.WEBVIEW_HISTORY_CHANGED -> {
                val grid = requireView().findViewById<KTViewGrid>(R.id.fc)!!
                val adapter = grid.adapter as ShortcutHistoryAdapter
                adapter.refresh(false)
            }

            // A shortcut added or removed reloads with true, so the add/remove icons follow the
            // store.
            AppConfig.EventCode.HOME_SHORTCUT_ADD, AppConfig.EventCode.HOME_SHORTCUT_DELETE -> {
                val grid = requireView().findViewById<KTViewGrid>(R.id.fc)!!
                val adapter = grid.adapter as ShortcutHistoryAdapter
                adapter.refresh(true)
            }
            else -> {}
        }
    }
}
