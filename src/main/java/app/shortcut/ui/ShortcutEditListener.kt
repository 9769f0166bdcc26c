/*
 * On click, opens a dialog built around an inflated layout with two text fields, and picks one of
 * two modes by whether the presenter holds a shortcut. With no shortcut, the icon view is hidden,
 * the second field is set up for URI input and ShortcutUnchangedCheck becomes the OK action. With
 * a shortcut, the icon and both fields are filled from it and ShortcutUpdater, given this
 * listener, becomes the OK action. In both modes an EditTextFocusRunnable for the first field is
 * posted to Api.handler 200 ms after the dialog is shown; the integer it gets is 0 when adding and
 * 1 when modifying.
 */
package app.shortcut.ui

import android.app.Activity
import android.text.InputType
import android.view.View
import android.widget.EditText
import app.core.Api
import app.dialog.BaseDialog
import app.util.ResourceHelper
import com.quamevel.browser.R
import com.quamevel.browser.global.view.KTViewShortcutIcon
import unnamed.EditTextFocusRunnable

class ShortcutEditListener(@JvmField val presenter: ShortcutFrameViewHolder): View.OnClickListener {

    companion object {
        private const val dropAttachView: Int = R.layout.a1

        private const val sourceView0: Int = R.id.bl

        private const val destView: Int = R.id.h0

        private const val dragView: Int = R.id.bm

    }

    override fun onClick(v: View) {
        if (presenter.shortcut == null) {
            val inflate = ResourceHelper.inflate(dropAttachView)
            // The !! on both lookups means the layout must hold bl and bm as EditTexts, while the
            // h0 lookup here may be null because the view is only hidden.
            val source = inflate.findViewById<EditText>(sourceView0)!!
            val dest = inflate.findViewById<EditText>(dragView)!!
            inflate.findViewById<View>(destView)?.visibility = View.GONE
            source.background = ResourceHelper.getDrawable(R.drawable.drawable_input_bg)
            dest.background = ResourceHelper.getDrawable(R.drawable.drawable_input_bg)
            // Only new entries get this URI input type; in edit mode the second field keeps
            // whatever type the layout gives it.
            dest.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            val activity = v.context as Activity
            val baseDialog = BaseDialog(activity)
            baseDialog.customView = inflate
            baseDialog.title = ResourceHelper.getString(R.string.str_global_add)
            baseDialog.okAction = ShortcutUnchangedCheck(inflate, source, dest)
            baseDialog.show()
            Api.handler.postDelayed(EditTextFocusRunnable(0, this, source), 200)
        } else {
            val inflate = ResourceHelper.inflate(dropAttachView)
            val source = inflate.findViewById<EditText>(sourceView0)!!
            val dest = inflate.findViewById<EditText>(dragView)!!
            val drop = inflate.findViewById<KTViewShortcutIcon>(destView)!!
            source.background = ResourceHelper.getDrawable(R.drawable.drawable_input_bg)
            dest.background = ResourceHelper.getDrawable(R.drawable.drawable_input_bg)
            drop.setShortcut(presenter.shortcut!!)
            source.setText(presenter.shortcut!!.title)
            dest.setText(presenter.shortcut!!.url)
            // Both cursors go after the pre-filled text, so typing extends the current title and
            // URL.
            source.setSelection(source.length())
            dest.setSelection(dest.length())
            val activity = v.context as Activity
            val baseDialog = BaseDialog(activity)
            baseDialog.customView = inflate
            baseDialog.title = ResourceHelper.getString(R.string.str_global_modify)
            baseDialog.okAction = ShortcutUpdater(this, inflate, source, dest)
            baseDialog.show()
            Api.handler.postDelayed(EditTextFocusRunnable(1, this, source), 200)
        }
    }

}
