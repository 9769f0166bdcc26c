/*
 * Permission callback that starts CaptureActivity by class name inside the app's own package and
 * waits for a result under request code 61442.
 */
package app.browser.action

import android.app.Activity
import android.content.Intent

class QrScanAction(private val listener: MenuClickListener) : () -> Unit {
    override fun invoke() {
        val activity = listener.view.context as Activity 
        val intent = Intent()
        intent.setClassName(activity.packageName, "com.zbar.lib.CaptureActivity")
        activity.startActivityForResult(intent, 61442)
    }
}
