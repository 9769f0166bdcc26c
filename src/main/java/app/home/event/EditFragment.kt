/*
 * Shows the shortcut grid in edit mode next to a ViewPager of further pages, and keeps the grid in
 * step with shortcut events. initViews fills gridAdapter from the "shortcut_items" argument and
 * wires up the grid. reload and onEvent use gridAdapter and the grid, so initViews must run before
 * either of them.
 */
package app.home.event

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.browser.util.EventPoster
import app.home.adapter.HomePagerAdapter
import app.home.adapter.ShortcutAdapter
import app.model.EventInfo
import app.settings.AppConfig
import app.ui.base.BaseFragment
import app.util.ResourceHelper
import com.quamevel.browser.R
import com.quamevel.browser.global.bean.KTShortcut
import com.quamevel.browser.shortcut.view.KTViewIndicator
import com.quamevel.kutogroup.view.list.KTViewGrid

class EditFragment : BaseFragment() {
    /**
     * Because this is lateinit, reading it before initViews throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gridAdapter: ShortcutAdapter

    /**
     * Returning true consumes the back press; the only other effect is posting the
     * HOME_SHORTCUT_CANCEL event.
     */
    override fun handleBackPress(): Boolean {
        EventPoster.postEvent(AppConfig.EventCode.HOME_SHORTCUT_CANCEL)
        return true
    }

    override fun getLogTag(): String =
        "KTFragmentShortcutEdit"
    override fun getLayoutResId(): Int =
        R.layout.ai

    override fun reload() {
        requireView().findViewById<KTViewIndicator>(R.id.ll)!!.setBackground(ResourceHelper.getDrawable(R.color.color_float_light_bg))
        val groupBox = requireView().findViewById<KTViewIndicator>(R.id.ll)!!
        groupBox.updateTextColor()
        gridAdapter.refresh(false)
    }

    override fun initViews(view: View) {
        val bundle = arguments
        val items = bundle?.getParcelableArrayList<KTShortcut>("shortcut_items")
        gridAdapter = ShortcutAdapter()
        // Only an empty list skips this block. A null list is still assigned and refreshed, while
        // an empty list leaves the adapter with whatever items it starts with.
        if (items == null || items.size != 0) {
            gridAdapter.items = items
            gridAdapter.refresh(false)
        }
        gridAdapter.editMode = true
        val grid = view.findViewById<KTViewGrid>(R.id.d8)!!
        // maxCount is set to 10, and exchanges between two grid positions are passed to
        // SwapShortcutsAction.
        grid.maxCount = 10
        grid.setAdapter(gridAdapter)
        grid.setOnExchangeListener(SwapShortcutsAction.INSTANCE as (Int, Int) -> Unit)
        val viewPager = view.findViewById<ViewPager>(R.id.lj)!!
        val childFragmentManager = childFragmentManager
        // The pages use the child fragment manager, so they belong to this fragment and not to its
        // activity.
        val pagerAdapter = HomePagerAdapter(childFragmentManager)
        viewPager.adapter = pagerAdapter
    }

    override fun onEvent(info: EventInfo) {
        super.onEvent(info)
        when (info.code) {
            // An edited shortcut reloads with true, while reload() passes false.
            AppConfig.EventCode.HOME_SHORTCUT_UPDATE -> {
                gridAdapter.refresh(true)
            }

            // Add and delete change the grid directly with the payload instead of refreshing the
            // adapter. An event without a payload does nothing.
            AppConfig.EventCode.HOME_SHORTCUT_ADD -> {
                if (info.payload != null) {
                    val grid = requireView().findViewById<KTViewGrid>(R.id.d8)!!
                    grid.addItem(info.payload as KTShortcut)
                }
            }

            AppConfig.EventCode.HOME_SHORTCUT_DELETE -> {
                val payload = info.payload
                if (payload != null) {
                    val grid = requireView().findViewById<KTViewGrid>(R.id.d8)!!
                    grid.removeItem(info.payload as KTShortcut)
                }
            }
            else -> {}
        }
    }
}
