/*
 * Lists the available search engines, each with an icon loaded from its url and a check mark on
 * the one currently selected. Engines are compared by url, not by object identity.
 */
package app.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceHelper
import app.browser.util.BrowserUtils
import app.browser.util.ImageLoader
import browser.settings.holder.IconItemHolder
import c.d.d.g.a.adapter.RecyclerAdapterBase
import com.quamevel.browser.R
import com.quamevel.browser.global.bean.KTSearchEngine

class SearchEngineAdapter : RecyclerAdapterBase<RecyclerView.ViewHolder, KTSearchEngine>() {

    /**
     * Set by the caller; when null no row shows the check mark.
     */
    var selectedEngine: KTSearchEngine? = null

    override fun fetchItems(): () -> ArrayList<KTSearchEngine> {
        return SearchEngineListProvider(this) as () -> ArrayList<KTSearchEngine>
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = IconItemHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.b4, parent, false)
        )
        // Text color and check icon are the same for every row, so they are set once when the
        // holder is created, and binding only toggles visibility.
        holder.titleView.setTextColor(ResourceHelper.getColor(R.color.color_text_default))
        holder.trailingIcon.setImageDrawable(
                ResourceHelper.getDrawable(R.drawable.ic_settings_done, R.color.color_text_default))
        return holder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as IconItemHolder
        val searchEngine = viewHolder.item as KTSearchEngine
        // The leading icon comes from a path that BrowserUtils.resolveIconPath derives from the
        // engine url.
        ImageLoader.instance.loadUrl(
                holder.leadingIcon,
                BrowserUtils.resolveIconPath(searchEngine.url), 0, false)
        holder.titleView.setText(searchEngine.title)
        // Example: with the selected engine's url equal to this row's url, the check mark shows;
        // every other row hides it with GONE.
        if (searchEngine.url == selectedEngine?.url) {
            holder.trailingIcon.visibility = View.VISIBLE
        } else {
            holder.trailingIcon.visibility = View.GONE
        }
    }
}
