/*
 * Shows the bookmark list in a KTViewGrid backed by a ShortcutChildAdapter, with an empty-list
 * message in the same layout. initViews creates the adapter and attaches it to the grid. reload
 * and onEvent fetch the adapter back through the grid, so they need the view to exist and
 * initViews to have run.
 */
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

class BookmarksFragment : BaseFragment() {
    override fun getLogTag(): String =
        "KTFragmentShortcutBookmarks"
    override fun getLayoutResId(): Int =
        R.layout.aj

    override fun reload() {
        // Only the text colour is reapplied here; the message text is set once in initViews.
        val empty = requireView().findViewById<TextView>(R.id.k8)!!
        empty.setTextColor(ResourceHelper.getColor(R.color.color_text_default))
        val grid = requireView().findViewById<KTViewGrid>(R.id.fc)!!
        // The cast fails unless initViews has attached a ShortcutChildAdapter to this grid.
        val adapter = grid.adapter as ShortcutChildAdapter
        adapter.refresh(false)
    }

    override fun initViews(view: View) {
        val empty = view.findViewById<TextView>(R.id.k8)!!
        empty.setText(ResourceHelper.getString(R.string.str_bookmarks_empty))
        val grid = view.findViewById<KTViewGrid>(R.id.fc)!!
        val adapter = ShortcutChildAdapter()
        grid.setAdapter(adapter)
    }

    override fun onEvent(info: EventInfo) {
        super.onEvent(info)
        // Codes not listed fall to the empty else branch, after the base class has handled the
        // event.
        when (info.code) {
            // Bookmark changes reload with false, the same as reload().
            AppConfig.EventCode.BOOKMARKS_ADD, AppConfig.EventCode.BOOKMARKS_DELETE -> {
                val grid = requireView().findViewById<KTViewGrid>(R.id.fc)!!
                val adapter = grid.adapter as ShortcutChildAdapter
                adapter.refresh(false)
            }

            // A shortcut added or removed reloads with true, so the add/remove icons follow the
            // store.
            AppConfig.EventCode.HOME_SHORTCUT_ADD, AppConfig.EventCode.HOME_SHORTCUT_DELETE -> {
                val grid = requireView().findViewById<KTViewGrid>(R.id.fc)!!
                val adapter = grid.adapter as ShortcutChildAdapter
                adapter.refresh(true)
            }
            else -> {}
        }
    }
}
