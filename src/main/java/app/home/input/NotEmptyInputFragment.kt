/*
 * Lists history entries that match the typed text. setSearchText stores the text. Once the view
 * and adapter exist, it also sets the adapter's highlight keyword and queues HistoryLoadRunnable
 * on the background executor. initViews replays the stored text, so a call made before the view
 * existed still triggers a load.
 */
package app.home.input

import android.view.View
import android.widget.ListView
import app.core.Api
import app.http.HttpClient
import app.input.adapter.HistoryLoadRunnable
import app.input.adapter.SearchHistoryAdapter
import app.ui.base.BaseFragment
import com.quamevel.browser.R

class NotEmptyInputFragment : BaseFragment() {

	override fun getLayoutResId(): Int
		= R.layout.ae
	override fun getLogTag(): String
		= "KTFragmentInputNotEmpty"

	private var searchText = ""

	override fun initViews(view: View) {
		view.findViewById<ListView>(R.id.fb)!!.adapter = SearchHistoryAdapter()
		setSearchText(searchText)
	}

	fun setSearchText(text: String) {
		searchText = text
		view?.findViewById<ListView>(R.id.fb)?.let { list ->
			list.adapter?.let { adapter ->
				(adapter as SearchHistoryAdapter).keyWord = text
				Api.backgroundExecutor().execute(HistoryLoadRunnable(adapter, text))
			}
		}
	}

	override fun onResume() {
		super.onResume()
		HttpClient.instance.cancelRequests("input_suggestion")
	}

	override fun reload() {
	}
}
