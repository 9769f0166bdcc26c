/*
 * Shows recommended shortcuts in a KTViewGrid with a RecommendAdapter. It reuses the layout of the
 * bookmark and history screens but sets no empty-list message. Every refresh fetches the adapter
 * again through the grid, so initViews must have run and the view must exist.
 */
package app.home.event

import android.view.View
import app.home.adapter.RecommendAdapter
import app.model.EventInfo
import app.settings.AppConfig
import app.ui.base.BaseFragment
import com.quamevel.browser.R
import com.quamevel.kutogroup.view.list.KTViewGrid

class RecommendFragment : BaseFragment() {
    override fun getLogTag(): String =
        "KTFragmentShortcutRecommend"
    override fun getLayoutResId(): Int =
        R.layout.aj

    override fun reload() {
        // requireView throws if the view has not been created yet.
        val grid = requireView().findViewById<KTViewGrid>(R.id.fc)!!
        val adapter = grid.adapter as RecommendAdapter
        adapter.refresh(false)
    }

    override fun initViews(view: View) {
        val grid = view.findViewById<KTViewGrid>(R.id.fc)!!
        // shortcuts is not set here, and while it stays null every row shows the add icon.
        val adapter = RecommendAdapter()
        grid.setAdapter(adapter)
    }

    override fun onEvent(info: EventInfo) {
        super.onEvent(info)
        when (info.code) {
            // An edited shortcut only redraws.
            AppConfig.EventCode.HOME_SHORTCUT_UPDATE -> {
                val grid = requireView().findViewById<KTViewGrid>(R.id.fc)!!
                val adapter = grid.adapter as RecommendAdapter
                adapter.refresh(false)
            }

            // A shortcut added or removed reloads with true, so the add/remove icons follow the
            // store.
            AppConfig.EventCode.HOME_SHORTCUT_ADD, AppConfig.EventCode.HOME_SHORTCUT_DELETE -> {
                val grid = requireView().findViewById<KTViewGrid>(R.id.fc)!!
                val adapter = grid.adapter as RecommendAdapter
                adapter.refresh(true)
            }
            else -> {}
        }
    }
}
