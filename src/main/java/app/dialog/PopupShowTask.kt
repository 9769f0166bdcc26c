/*
 * Shows the popup over its activity's root view unless that activity is finishing or destroyed,
 * then runs any callback on the background executor through LoadingTask.
 */
package app.dialog

import android.app.Activity
import app.core.Api

internal class PopupShowTask(val popup: LoadingPopup) : Runnable {
    override fun run() {
        val activity = popup.context as Activity
        if (!activity.isFinishing && !activity.isDestroyed) {
            popup.showAtLocation((popup.contentView.context as Activity).window.decorView.rootView, 0, 0, 0)
            popup.callback?.let { callback ->
                Api.backgroundExecutor().execute(LoadingTask(callback, this))
            }
        }
    }
}
