/*
 * Each call creates an OrientationWatcher bound to the tab's Activity context, passing this
 * factory and 3.
 */
package app.webview

import android.app.Activity
import app.webview.WebViewGroup as BrowserTab

class ActivityHolderFactory(val tab: BrowserTab) : () -> OrientationWatcher {
    override fun invoke(): OrientationWatcher {
        return OrientationWatcher(this, tab.context as Activity, 3)
    }
}
