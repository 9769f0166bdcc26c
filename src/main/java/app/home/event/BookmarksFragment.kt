package app.home.event

import android.view.View
import android.widget.TextView
import app.home.adapter.ShortcutChildAdapter
import app.model.EventInfo
import app.settings.AppConfig
import app.ui.base.BaseFragment
import app.util.ResourceHelper
import com.quamevel.browser.R
import com.quamevel.kutogroup.view.list.KTViewGrid

/**
 * Bookmarks page. It shares layout aj, with empty text k8 and grid fc, with the history and
 * recommend pages.
 */
class BookmarksFragment : BaseFragment() {
    override val logTag: String
        get() = "KTFragmentShortcutBookmarks"
    override val layoutResId: Int
        get() = R.layout.aj

    override fun reload() {
        val empty = requireView().findViewById<TextView>(R.id.k8)
        empty.setTextColor(ResourceHelper.getColor(R.color.color_text_default))
        val grid = requireView().findViewById<KTViewGrid>(R.id.fc)
        // The cast relies on initViews having installed a ShortcutChildAdapter. Any other adapter
        // throws ClassCastException.
        val adapter = grid.adapter as ShortcutChildAdapter
        adapter.refresh(false)
    }

    override fun initViews(view: View) {
        val empty = view.findViewById<TextView>(R.id.k8)
        empty.setText(ResourceHelper.getString(R.string.str_bookmarks_empty))
        val grid = view.findViewById<KTViewGrid>(R.id.fc)
        val adapter = ShortcutChildAdapter()
        grid.setAdapter(adapter)
    }

    override fun onEvent(info: EventInfo) {
        super.onEvent(info)
        when (info.code) {
            // Add and remove reload with false, the same as reload().
            AppConfig.EventCode.HOME_BOOKMARK_ADD, AppConfig.EventCode.HOME_BOOKMARK_REMOVE -> {
                val grid = requireView().findViewById<KTViewGrid>(R.id.fc)
                val adapter = grid.adapter as ShortcutChildAdapter
                adapter.refresh(false)
            }

            // The edit-state codes reload with true. RecommendFragment reacts to only part of this
            // set, without DELETE, CUT or PASTE.
            AppConfig.EventCode.HOME_BOOKMARK_EXPAND, AppConfig.EventCode.HOME_BOOKMARK_COLLAPSE, AppConfig.EventCode.HOME_BOOKMARK_SURE, AppConfig.EventCode.HOME_BOOKMARK_DELETE, AppConfig.EventCode.HOME_BOOKMARK_CUT, AppConfig.EventCode.HOME_BOOKMARK_PASTE, AppConfig.EventCode.HOME_BOOKMARK_CANCEL -> {
                val grid = requireView().findViewById<KTViewGrid>(R.id.fc)
                val adapter = grid.adapter as ShortcutChildAdapter
                adapter.refresh(true)
            }
        }
    }
}
