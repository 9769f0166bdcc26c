/*
 * Shows trending search words as TextView chips. Construction starts fetchTrends with
 * RecentSearchLoadCallback, and fetchItems hands the base adapter NullListFactory. Tapping a chip
 * passes its word to TabManager.addBookmark through SearchClickListener.
 */
package app.input.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.search.remote.TrendsKt.fetchTrends
import c.d.d.g.a.adapter.AdapterBase
import c.d.d.g.a.holder.ItemHolder
import app.util.ResourceHelper
import com.quamevel.browser.R

class HotWordsAdapter : AdapterBase<ItemHolder, String>() {

	override fun fetchItems(): () -> ArrayList<String> = NullListFactory.INSTANCE as () -> ArrayList<String>

	override fun bindViewHolder(holder: ItemHolder, position: Int) {
		(holder.rootView as TextView).apply {
			setTextColor(ResourceHelper.getColor(R.color.color_text_default))
			background = ResourceHelper.getDrawable(R.drawable.drawable_input_bg)
			// items!! throws if a bind happens before the base adapter holds a list.
			text = items!![position]
		}
	}

	override fun createViewHolder(parent: ViewGroup?, viewType: Int): ItemHolder {
		val holder = ItemHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.a3, parent, false))
		holder.rootView.setOnClickListener(SearchClickListener(holder))
		return holder
	}

	init {
		fetchTrends(RecentSearchLoadCallback(this) as (ArrayList<String>) -> Unit)
	}
}
