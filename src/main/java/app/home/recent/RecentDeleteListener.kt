/*
 * Decides on each tap from the adapter's current delete mode. It either shows a confirmation
 * dialog whose OK action is a RecentRemoveAction, or loads the row's keywords through TabManager.
 */
package app.home.recent

import android.app.Activity
import android.view.View
import app.dialog.BaseDialog
import app.tab.TabManager
import app.util.ResourceHelper
import com.quamevel.browser.R

/**
 * 最近输入项点击
 */
class RecentDeleteListener(@JvmField val holder: RecentInputHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        // 删除模式，弹出确定框
        if (holder.inputAdapter.deleteMode) {
            val dialog = BaseDialog(v.context as Activity).apply {
                message = ResourceHelper.getString(R.string.str_global_delete_item) + " ?"
                setOkText(ResourceHelper.getString(R.string.str_global_confirm))
                // this@RecentDeleteListener is needed because inside apply, this refers to the
                // dialog.
                okAction = RecentRemoveAction(this@RecentDeleteListener)
            }
            dialog.show()
        } else {
            // 加载该输入的关键词
            TabManager.load(holder.recentItem.keyWords)
        }
    }
}
