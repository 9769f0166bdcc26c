/*
 * Binds KTHistory entries into RecentHistoryHolder rows and highlights keyWord in the title and
 * URL. The fragment sets keyWord before each load. Every bind rebuilds both texts as HTML,
 * wrapping each match in a font tag.
 */
package app.input.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.home.recent.RecentHistoryHolder
import c.d.d.g.a.adapter.AdapterBase
import c.d.d.g.a.holder.ItemHolder
import app.util.ResourceHelper
import com.quamevel.browser.R
import com.quamevel.browser.global.bean.KTHistory

class SearchHistoryAdapter : AdapterBase<ItemHolder, KTHistory>() {

	var keyWord = ""

	override fun fetchItems(): () -> ArrayList<KTHistory> = EmptyListFactory.INSTANCE as () -> ArrayList<KTHistory>

	override fun bindViewHolder(holder: ItemHolder, position: Int) {
		(holder as RecentHistoryHolder).apply {
			searchTitleTv.setTextColor(ResourceHelper.getColor(R.color.color_text_default))
			searchUrlTv.setTextColor(ResourceHelper.getColor(R.color.color_text_default))
			deleteIcon.setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_input_set_url, R.color.color_text_default))
			val item = getItem() as KTHistory
			// Wrap every occurrence of the keyword in a highlight colour
			searchTitleTv.text = Html.fromHtml(item.title.replace(keyWord, "<font color=\"${ResourceHelper.getColor(R.color.color_input_search_hl)}\">$keyWord</font>", false))
			when {
				// Entries with a positive _id get the history icon; zero or negative ids get the
				// earth icon.
				item._id > 0 -> iconView.setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_input_history, R.color.color_text_default))
				else -> iconView.setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_earth_icon, R.color.color_text_default))
			}
			// An empty URL hides the second line instead of showing blank text.
			if (item.url.isNotEmpty()) {
				searchUrlTv.visibility = View.VISIBLE
				searchUrlTv.text = Html.fromHtml(item.url.replace(keyWord, "<font color=\"${ResourceHelper.getColor(R.color.color_input_search_hl)}\">$keyWord</font>", false))
			} else {
				searchUrlTv.visibility = View.GONE
			}
		}
	}

	override fun createViewHolder(parent: ViewGroup?, viewType: Int): ItemHolder {
		return RecentHistoryHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.b3, parent, false))
	}
}
