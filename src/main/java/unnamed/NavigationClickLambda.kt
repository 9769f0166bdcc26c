package unnamed

import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import app.download.action.DownloadFragment
import app.util.ResourceHelper
import com.quamevel.browser.R
import com.quamevel.kutogroup.view.KTViewNavigation
import com.quamevel.kutogroup.view.KTViewSelectable
import com.quamevel.kutogroup.view.list.KTViewRecycler

/**
 * Navigation bar of the downloads page: kind 0 is the left button (select all in selection mode,
 * else back), kind 1 the right one (leave selection mode, else enter it).
 */
class NavigationClickLambda(private val kind: Int, private val fragment: DownloadFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val adapter = fragment.adapter
        val navigation = fragment.findCachedViewById(R.id.ga) as KTViewNavigation
        when (kind) {
            0 -> if (adapter.selectionMode) {
                val leftView = navigation.leftView
                if (leftView != null) {
                    leftView.isActivated = !leftView.isActivated
                    for (i in 0 until (adapter.items?.size ?: 0)) adapter.checkedStates.put(i, leftView.isActivated)
                }
                adapter.refresh(false)
                adapter.updateCallback.invoke()
            } else {
                fragment.activity?.onBackPressed()
            }
            1 -> if (adapter.selectionMode) {
                navigation.leftView?.isActivated = false
                navigation.rightDrawable = ResourceHelper.getDrawable(R.drawable.ic_global_edit)
                navigation.leftDrawable = ResourceHelper.getDrawable(R.drawable.ic_global_back)
                val bottomBar = fragment.findCachedViewById(R.id.fn)
                bottomBar.visibility = View.GONE
                bottomBar.startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.h))
                fragment.findCachedViewById(R.id.gu).setPaddingRelative(0, 0, 0, 0)
                adapter.checkedStates.clear()
                adapter.selectionMode = false
            } else {
                // Selection mode is entered through a long click on the first visible row, then
                // every check is cleared so the page starts with nothing selected.
                val recyclerView = fragment.findCachedViewById(R.id.gu) as KTViewRecycler
                val itemView = recyclerView.findViewHolderForAdapterPosition(
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                )?.itemView
                if (itemView != null) {
                    itemView.performLongClick()
                    adapter.checkedStates.clear()
                    (itemView as KTViewSelectable).setChecked(false)
                    adapter.updateCallback.invoke()
                }
            }
        }
    }
}
