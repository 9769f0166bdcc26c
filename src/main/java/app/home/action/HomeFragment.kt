/*
 * Hosts the home screen: a list driven by homeAdapter, a header that moves with scrolling, and
 * click listeners on the c9, e9 and e8 views. initViews wires the views once, and reload
 * re-fetches items, rebinds the list and restyles the header from ResourceHelper. onEvent and
 * onHiddenChanged share shortcutsChanged and mostVisitedChanged: events only raise a flag, and the
 * next show refreshes the matching adapter and clears that flag. The back key first leaves
 * most-visited edit mode, then goes to TabManager, then to the base class.
 */
package app.home.action

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.base.BaseFragment
import app.model.EventInfo
import app.settings.AppConfig.EventCode
import app.tab.TabManager
import app.history.factory.HomeAdapter
import app.util.ResourceHelper
import app.support.RemoteSettings
import com.quamevel.browser.R
import com.quamevel.browser.global.view.KTViewDeleteAll
import com.quamevel.browser.home.view.KTViewHomeRoot
import com.quamevel.kutogroup.view.list.KTViewRecycler

open class HomeFragment : BaseFragment() {
    
    /**
     * Built on first access by HolderFactory.INSTANCE; the listeners, reload and back handling all
     * share this one adapter.
     */
    val homeAdapter : HomeAdapter by lazy(HolderFactory.INSTANCE)

    /**
     * While edit mode is on, back is always consumed and returns true, even when no
     * KTViewDeleteAll is found or it is already collapsed, and in those cases edit mode stays on.
     */
    override fun handleBackPress(): Boolean {
        return if(homeAdapter.homeMostVisitedAdapter.editMode) {
            // the delete-all bar is only collapsed while the most visited grid is attached
            if (homeAdapter.recyclerView?.parent?.parent != null) {
                view?.findViewById<KTViewDeleteAll>(R.id.b6)?.let { all ->
                    if (all.isExpanded) {
                        all.animateWidth()
                        homeAdapter.homeMostVisitedAdapter.setEditMode(false)
                    }
                }
            }
            true
        } else if(TabManager.instance.canHandleBack()) {
            TabManager.instance.handleBack()
            true
        } else {
            super.handleBackPress()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.ab
    }

    override fun reload() {
        // Items are fetched before notifyDataSetChanged and before itemCount is read, so the empty
        // check below sees the new count.
        homeAdapter.fetchItems()
        // The rows bind again, so the most-visited title takes the theme's colours.
        homeAdapter.notifyDataSetChanged()

        homeAdapter.emptyView?.apply {
            // For example, zero fetched items shows emptyView and hides the list, and one or more
            // does the reverse; with no emptyView, neither changes.
            if(homeAdapter.itemCount == 0) {
                visibility = View.VISIBLE
                homeAdapter.recyclerView?.visibility = View.GONE
            } else {
                visibility = View.GONE
                homeAdapter.recyclerView?.visibility = View.VISIBLE
            }
        }

        homeAdapter.homeShortcutAdapter.refresh(false)

        homeAdapter.homeMostVisitedAdapter.refresh(false)

        // Each view is looked up again on every reload, and every !! throws if the id is missing
        // from the layout.
        requireView().findViewById<LinearLayout>(R.id.fv)!!.background = ResourceHelper.getDrawable(R.drawable.drawable_global_bg)
        requireView().findViewById<LinearLayout>(R.id.c9)!!.background = ResourceHelper.getDrawable(R.drawable.drawable_input_bg)
        requireView().findViewById<ImageView>(R.id.e_)!!.setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_home_search, R.color.color_text_default))
        requireView().findViewById<ImageView>(R.id.e9)!!.setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_home_scan, R.color.color_text_default))
        requireView().findViewById<ImageView>(R.id.e8)!!.setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_home_image_search, R.color.color_text_default))
        requireView().findViewById<TextView>(R.id.jc)!!.setTextColor(ResourceHelper.getColor(R.color.color_text_default))
    }

    override fun initViews(view: View) {

        // The scroll listener looks up this fragment's views through requireView on every scroll.
        requireView().findViewById<KTViewRecycler>(R.id.gu)!!.apply {

            adapter = homeAdapter

            addOnScrollListener(HomeScrollListener(this@HomeFragment))
        }

        requireView().findViewById<LinearLayout>(R.id.c9)!!.setOnClickListener(HomeInputClickListener(this, view))

        requireView().findViewById<ImageView>(R.id.e9)!!.setOnClickListener(HomeScanClickListener(this))

        // When the remote flag is false, e8 is hidden, but it still gets the click listener below.
        if (!RemoteSettings.getBoolean("image_search_enabled")) {
            requireView().findViewById<ImageView>(R.id.e8)!!.visibility = View.GONE
        }

        requireView().findViewById<ImageView>(R.id.e8)!!.setOnClickListener(ImageSearchClickListener)
    }

    override fun clearViewCache() {
    }

    /**
     * These are set by onEvent and cleared by onHiddenChanged when the fragment is shown, so
     * changes that arrive while it is visible wait for the next show.
     */
    var shortcutsChanged = false
    var mostVisitedChanged = false

    override fun onEvent(info: EventInfo) {
        super.onEvent(info)

        when (info.code) {
            // A first open refreshes at once; the other shortcut events wait for the next show.
            EventCode.GLOBAL_FIRST_OPEN_INITIALIZE -> { homeAdapter.homeShortcutAdapter.refresh(true) }
            EventCode.HOME_SHORTCUT_UPDATE, EventCode.HOME_SHORTCUT_SORT, EventCode.HOME_SHORTCUT_DELETE, EventCode.HOME_SHORTCUT_ADD -> { shortcutsChanged = true }
            EventCode.WEBVIEW_HISTORY_INSERT -> { mostVisitedChanged = true }
            else -> {}
        }
    }

    override fun onHiddenChanged(hidden : Boolean) {
        super.onHiddenChanged(hidden)

        // Only the switch to shown does any work, and the root view must be a KTViewHomeRoot or
        // the cast throws.
        if(!hidden) {
            (view as KTViewHomeRoot).apply {

                if (dragView != null) {

                    // A pending drag is settled with true only when dragHeight is exactly 0f.
                    settleDrag(dragHeight == 0f)
                }
            }

            if(shortcutsChanged) {
                homeAdapter.homeShortcutAdapter.refresh(true)
                shortcutsChanged = false
            }

            if(mostVisitedChanged) {
                homeAdapter.homeMostVisitedAdapter.refresh(true)
                mostVisitedChanged = false
            }
        }
    }

    override fun getLogTag(): String {
        return "KTHomeFragment"
    }
}
