/*
 * Shows a confirm dialog and, on OK, zeroes visited_count for the history rows of the current
 * mode, then turns edit mode off, refreshes the grid and runs animateWidth on the KTViewDeleteAll.
 */
package app.home.holder

import android.app.Activity
import android.content.ContentValues
import app.database.HistoryDao
import app.dialog.BaseDialog
import app.history.factory.MostVisitedAdapter
import app.tab.TabManager
import app.util.ResourceHelper
import com.quamevel.browser.R

internal class DeleteAllDialogLambda(val section: HomeGridHolder) : () -> Unit {

    override fun invoke() {
        BaseDialog((section.deleteAllView.context as Activity)).apply {
            message = ResourceHelper.getString(R.string.str_global_delete_all)

            setOkText(ResourceHelper.getString(R.string.str_global_confirm))

            // Nothing changes before OK; the update targets rows with user=1 in user mode and
            // user=0 otherwise.
            okAction = {
                HistoryDao.instance.update(ContentValues().apply {
                    put("visited_count", 0)
                }, "user=${if(TabManager.instance.isUserMode()) 1 else 0}")

                (section.gridView.adapter as MostVisitedAdapter).apply {
                    setEditMode(false)
                    refresh(true)
                }

                section.deleteAllView.run {
                    animateWidth()
                }
            }
        }.show()
    }
}
