package app.home.event

import android.view.View
import app.home.adapter.RecommendAdapter
import app.model.EventInfo
import app.settings.AppConfig
import app.ui.base.BaseFragment
import com.quamevel.browser.R
import com.quamevel.kutogroup.view.list.KTViewGrid

/**
 * Recommend page on layout aj. Unlike the other pages, it never sets the empty-state text.
 */
class RecommendFragment : BaseFragment() {
    override val logTag: String
        get() = "KTFragmentShortcutRecommend"
    override val layoutResId: Int
        get() = R.layout.aj

    override fun reload() {
        val grid = requireView().findViewById<KTViewGrid>(R.id.fc)
        val adapter = grid.adapter as RecommendAdapter
        adapter.refresh(false)
    }

    override fun initViews(view: View) {
        val grid = view.findViewById<KTViewGrid>(R.id.fc)
        val adapter = RecommendAdapter()
        grid.setAdapter(adapter)
    }

    override fun onEvent(info: EventInfo) {
        super.onEvent(info)
        when (info.code) {
            // Only REMOVE reloads here. HOME_BOOKMARK_ADD is not handled, so an add posted with
            // that code does not refresh this grid.
            AppConfig.EventCode.HOME_BOOKMARK_REMOVE -> {
                val grid = requireView().findViewById<KTViewGrid>(R.id.fc)
                val adapter = grid.adapter as RecommendAdapter
                adapter.refresh(false)
            }

            // DELETE, CUT and PASTE are not handled here, though BookmarksFragment reloads on
            // them.
            AppConfig.EventCode.HOME_BOOKMARK_EXPAND, AppConfig.EventCode.HOME_BOOKMARK_COLLAPSE, AppConfig.EventCode.HOME_BOOKMARK_SURE, AppConfig.EventCode.HOME_BOOKMARK_CANCEL -> {
                val grid = requireView().findViewById<KTViewGrid>(R.id.fc)
                val adapter = grid.adapter as RecommendAdapter
                adapter.refresh(true)
            }
        }
    }
}
