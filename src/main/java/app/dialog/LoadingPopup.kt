/*
 * A full-screen loading popup that ignores dismiss() until dismissEnabled is set, and that is
 * shown later by posting PopupShowTask to the activity's decor view, which then starts any
 * callback's background work. The companion's callSuperDismiss closes the popup whatever the flag
 * says.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow
import app.util.ResourceHelper
import app.util.getNavigationBarHeight
import com.quamevel.browser.R

internal class LoadingPopup(val context: Context, val callback: LoadingCallback?) : PopupWindow(LayoutInflater.from(context).inflate(R.layout.y, null), -1, -1) {
    /**
     * Must be true before dismiss() has any effect; until then only callSuperDismiss can close the
     * popup.
     */
    var dismissEnabled = false

    interface LoadingCallback {
        fun doInBackground(): Any?

        fun onFinish()
    }

    init {
        setClippingEnabled(false)
        setFocusable(true)
        setBackgroundDrawable(ResourceHelper.instance.getDrawable(R.color.color_dialog_outside_bg))
    }

    override fun dismiss() {
        if (!dismissEnabled) {
            return
        }
        if (!isShowing) {
            if (context is Activity && context.isFinishing) {
                return
            }
        }
        super.dismiss()
    }

    companion object {
        /** Dismisses the popup even while dismissEnabled is false (the load has finished). */
        @JvmStatic fun callSuperDismiss(popup: LoadingPopup) = popup.superDismiss()
    }

    private fun superDismiss() = super.dismiss()

    fun prepareAndShow() {
        if (!isClippingEnabled) {
            setSoftInputMode(16)
            val contentView2 = contentView
            contentView2.setPadding(contentView2.left, contentView2.top, contentView2.right, contentView2.bottom + getNavigationBarHeight())
        }
        // context must be an Activity here or the cast throws, and the popup is shown later, from
        // the decor view's message queue, not during this call.
        val window = (context as Activity).window
        window.decorView.post(PopupShowTask(this))
    }
}
