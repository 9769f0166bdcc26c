/*
 * Handles a BaseDialog callback by deleting recent inputs, leaving delete mode, reloading the
 * recent list and clicking the fx row.
 */
package app.home.input

import android.widget.LinearLayout
import app.database.InputRecentDao
import app.dialog.BaseDialog
import app.input.adapter.RecentInputAdapter
import app.tab.TabManager
import com.quamevel.browser.R
import com.quamevel.kutogroup.view.KTViewFlowLayout

class RecentDeleteAction(private val action: DeleteAllDialogAction) : (BaseDialog) -> Boolean {
	override fun invoke(dialog: BaseDialog): Boolean {
		// The filter is "user=1" when logged in and "user=0" otherwise, so only rows for the
		// current login state are deleted.
		InputRecentDao.instance.delete("user=" + (if (TabManager.isLoggedIn()) 1 else 0))
		(action.fragment.requireView().findViewById<KTViewFlowLayout>(R.id.cc)!!.adapter as RecentInputAdapter).run {
			deleteMode = false
		}
		(action.fragment.requireView().findViewById<KTViewFlowLayout>(R.id.cc)!!.adapter as RecentInputAdapter).refresh(true)

		action.fragment.requireView().findViewById<LinearLayout>(R.id.fx)!!.performClick()
		return false
	}
}
