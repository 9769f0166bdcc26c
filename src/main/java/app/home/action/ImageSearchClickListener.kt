package app.home.action

import android.view.View
import app.tab.TabManager

/**
 * The image-search button of the home page: opens an image search page in the current tab.
 */
object ImageSearchClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        TabManager.loadUrl("https://images.google.com/")
    }
}
