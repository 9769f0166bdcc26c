package app.home.action

import android.net.Uri
import android.view.View
import app.tab.TabManager

/**
 * The image-search button of the home page: opens the default search engine's image search in the
 * current tab. An engine without a page here opens its site's front page.
 */
object ImageSearchClickListener : View.OnClickListener {
    /**
     * The image-search page of each engine that AppConfig.getSearchEngines() lists, by the host of
     * its search URL; Ask is left to its front page.
     */
    private val imagePages = mapOf(
        "www.google.com" to "https://www.google.com/imghp",
        "www.bing.com" to "https://www.bing.com/images",
        "search.yahoo.com" to "https://images.search.yahoo.com/",
        "search.aol.com" to "https://search.aol.com/aol/image",
        "duckduckgo.com" to "https://duckduckgo.com/?ia=images&iax=images",
        "m.baidu.com" to "https://image.baidu.com/"
    )

    override fun onClick(v: View) {
        val engine = Uri.parse(TabManager.searchEngineUrl())
        TabManager.loadUrl(imagePages[engine.host] ?: "${engine.scheme}://${engine.host}/")
    }
}
