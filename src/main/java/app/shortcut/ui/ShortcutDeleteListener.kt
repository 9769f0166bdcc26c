/*
 * On click, shows a confirmation dialog on the clicked view's Activity with a delete-item message
 * and a confirm button, whose action is a ShortcutSaveAction given this listener and, through it,
 * its presenter.
 */
package app.shortcut.ui

import android.app.Activity
import android.view.View
import app.dialog.BaseDialog
import app.util.ResourceHelper
import com.quamevel.browser.R

class ShortcutDeleteListener(@JvmField val presenter: ShortcutFrameViewHolder): View.OnClickListener {

    override fun onClick(v: View) {
        val activity = v.context as Activity
        val baseDialog = BaseDialog(activity)
        baseDialog.message = ResourceHelper.getString(R.string.str_global_delete_item)
        baseDialog.setOkText(ResourceHelper.getString(R.string.str_global_confirm))
        baseDialog.okAction = ShortcutSaveAction(this)
        baseDialog.show()
    }

}
