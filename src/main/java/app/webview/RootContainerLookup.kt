/*
 * Finds the view with id c3 inside the tab Activity's decor root; a null window leaves root null,
 * so the !! throws.
 */
package app.webview

import android.app.Activity
import android.view.ViewGroup
import com.quamevel.browser.R
import app.webview.WebViewGroup as BrowserTab

class RootContainerLookup(val tab: BrowserTab) : () -> ViewGroup? {
    override fun invoke(): ViewGroup? {
        val activity = tab.context as Activity
        val root = if (activity.window == null) null else activity.window.decorView.rootView as ViewGroup
        return root!!.findViewById(R.id.c3)
    }
}
