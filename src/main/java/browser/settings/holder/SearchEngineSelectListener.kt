/*
 * A click on a search engine row saves that engine as the default, as JSON in settings, then
 * presses back on the hosting activity to close the screen. Saving is skipped when the engine's
 * url already matches the adapter's selected engine.
 */
package browser.settings.holder

import android.app.Activity
import android.view.View
import app.json.JsonUtils
import app.ui.search.SearchEngineAdapter
import com.quamevel.browser.global.bean.KTSearchEngine
import com.quamevel.browser.global.settings.KTSettings

class SearchEngineSelectListener(val holder: IconItemHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        val searchEngine: KTSearchEngine = holder.item as KTSearchEngine
        // Compares by url, so choosing the engine already selected writes nothing; a null
        // selection always saves.
        if (searchEngine.url != (holder.adapter as SearchEngineAdapter).selectedEngine?.url) {
            KTSettings.INSTANCE.defaultSearchEngine = JsonUtils.toJson(searchEngine)!!
        }

        (v!!.context as Activity).onBackPressed()
    }

}
