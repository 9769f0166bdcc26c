/*
 * One click on a most-visited tile either deletes it or opens it, chosen by whether the holder's
 * deleteView is visible.
 */
package app.home.holder

import android.app.Activity
import android.content.ContentValues
import android.view.View
import app.tab.TabManager
import app.database.HistoryDao
import app.dialog.BaseDialog
import app.util.ResourceHelper
import com.quamevel.browser.R
import com.quamevel.kutogroup.view.list.KTViewGrid

internal class MostVisitedDeleteClickListener(val fragment : MostVisitedHolder) : View.OnClickListener {

    override fun onClick(v: View) {

        with(fragment.deleteView) {
            // When deleteView is visible, OK in the dialog zeroes visited_count for this row's _id
            // and removes the item from the parent KTViewGrid.
            if(visibility == View.VISIBLE) {

                BaseDialog((v.context as Activity)).apply {
                    message = ResourceHelper.getString(R.string.str_global_delete_item)

                    setOkText(ResourceHelper.getString(R.string.str_global_confirm))

                    okAction = {

                        HistoryDao.instance.updateById(ContentValues().apply {
                            put("visited_count", 0)
                        }, fragment.history._id)

                        (fragment.parent as KTViewGrid).removeItem(fragment.history)

                        false
                    }

                }.show()

            } else {
                // Any visibility other than VISIBLE, including INVISIBLE, makes the click open the
                // tile's url.
                TabManager.instance.loadUrl(fragment.history.url)
            }
        }
    }
}
