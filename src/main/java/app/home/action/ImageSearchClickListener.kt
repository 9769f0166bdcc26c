package app.home.action

import android.net.Uri
import android.view.View
import app.tab.TabManager

/**
 * The image-search button of the home page: opens the default search engine's site in the current
 * tab, where its image search is.
 */
object ImageSearchClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val engine = Uri.parse(TabManager.searchEngineUrl())
        TabManager.loadUrl("${engine.scheme}://${engine.host}/")
    }
}
