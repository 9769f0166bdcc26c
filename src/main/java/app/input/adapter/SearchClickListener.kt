/*
 * Passes the clicked holder's item, cast to String, to TabManager.addBookmark.
 */
package app.input.adapter

import android.view.View
import app.tab.TabManager
import c.d.d.g.a.holder.ItemHolder

class SearchClickListener(private val holder: ItemHolder) : View.OnClickListener {

	override fun onClick(view: View) {
		TabManager.addBookmark(holder.getItem() as String)
	}
}
