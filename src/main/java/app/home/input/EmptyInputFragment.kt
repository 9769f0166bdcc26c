/*
 * Runs the input screen's idle state: recent inputs and hot words in two flow layouts, a clear-all
 * control, and a row offering the current clipboard text. initViews wires adapters and listeners,
 * then checks the clipboard. onHiddenChanged repeats that check whenever the fragment is shown
 * again. Both store the offered text in KTSettings, so the same clip is offered only once. reload
 * recolours views and refreshes both adapters. handleBackPress leaves the recent list's delete
 * mode by clicking the fx row.
 */
package app.home.input

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.Api
import app.http.HttpClient
import app.input.adapter.HotWordsAdapter
import app.input.adapter.RecentInputAdapter
import app.model.EventInfo
import app.settings.AppConfig
import app.ui.base.BaseFragment
import app.util.ResourceHelper
import com.quamevel.browser.R
import com.quamevel.browser.global.settings.KTSettings
import com.quamevel.browser.global.view.KTViewDeleteAll
import com.quamevel.kutogroup.view.KTViewFlowLayout
import unnamed.InputClickListener

class EmptyInputFragment : BaseFragment() {

	override fun getLayoutResId(): Int
		= R.layout.ad
	override fun getLogTag(): String
		= "KTFragmentInputEmpty"
	override fun reload() {
		// reload uses requireView, so it throws if called before initViews or after the view is
		// destroyed.
		requireView().findViewById<KTViewDeleteAll>(R.id.b6)!!.refreshColors()
		(requireView().findViewById<KTViewFlowLayout>(R.id.cc)!!.adapter as RecentInputAdapter).refresh(false)
		(requireView().findViewById<KTViewFlowLayout>(R.id.cb)!!.adapter as HotWordsAdapter).refresh(false)
		requireView().findViewById<TextView>(R.id.ib)!!.setTextColor(ResourceHelper.getColor(R.color.color_text_default))
		requireView().findViewById<ImageView>(R.id.eb)!!.setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_input_set_url, R.color.color_text_default))
		requireView().findViewById<TextView>(R.id.jj)!!.setTextColor(ResourceHelper.getColor(R.color.color_text_default))
		requireView().findViewById<ImageView>(R.id.dt)!!.setImageDrawable(ResourceHelper.getDrawable(R.drawable.ic_input_copy, R.color.color_text_default))
	}

	override fun initViews(view: View) {
		view.findViewById<KTViewDeleteAll>(R.id.b6)!!.apply {
			// Unfolding the control puts the recent-input adapter into delete mode; the delete
			// callback goes to DeleteAllDialogAction.
			onUnFoldListener = RecentClearAction(this@EmptyInputFragment)
			onDeleteListener = DeleteAllDialogAction(this@EmptyInputFragment) as () -> Unit
		}
		// The fx row's click is also fired from code by handleBackPress and RecentDeleteAction.
		view.findViewById<LinearLayout>(R.id.fx)!!.setOnClickListener(InputClickListener(0, this))
		view.findViewById<KTViewFlowLayout>(R.id.cb)!!.adapter = HotWordsAdapter()
		view.findViewById<KTViewFlowLayout>(R.id.cc)!!.adapter = RecentInputAdapter()

		view.findViewById<FrameLayout>(R.id.cd)!!.setOnClickListener(InputClickListener(1, this))

		view.findViewById<TextView>(R.id.ib)!!.run {
			setOnClickListener(InputClickListener(2, this@EmptyInputFragment))
		}
		// This calls the base class's handler, not this class's override, so the clipboard check
		// below runs once here rather than twice.
		super.onHiddenChanged(false)
		// The clipboard row starts hidden and is shown only when there is new text.
		view.findViewById<LinearLayout>(R.id.fm)!!.visibility = View.GONE
		// Offer the clipboard text once, unless it was already offered
		val clipboard = Api.appContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
		val clip = clipboard.primaryClip
		// Only the first clip item is read; a missing clip, zero items or a non-text item give an
		// empty string, which is never offered.
		val text = if (clip != null && clip.itemCount > 0) {
			clip.getItemAt(0).text?.toString() ?: ""
		} else {
			""
		}
		// For example, if the clipboard holds "abc" and "abc" was stored last time, the row stays
		// hidden; copying "abd" shows it once and stores "abd".
		if (text.isNotEmpty() && text != KTSettings.INSTANCE.lastClipboardText) {
			view.findViewById<LinearLayout>(R.id.fm)!!.visibility = View.VISIBLE
			view.findViewById<TextView>(R.id.ib)!!.text = text
			KTSettings.INSTANCE.lastClipboardText = text
		}
	}

	override fun onEvent(info: EventInfo) {
		super.onEvent(info)
		when (info.code) {
			// The recent list is refreshed on these events only while the fragment is visible.
			AppConfig.EventCode.TAB_ADD, AppConfig.EventCode.TAB_SWITCH, AppConfig.EventCode.GLOBAL_FIRST_OPEN_INITIALIZE -> if (isVisible) {
				(requireView().findViewById<KTViewFlowLayout>(R.id.cc)!!.adapter as RecentInputAdapter).refresh(true)
			}
			else -> {
			}
		}
	}

	override fun onResume() {
		super.onResume()
		// Resuming cancels any HTTP requests tagged "input_trends".
		HttpClient.instance.cancelRequests("input_trends")
	}

	/**
	 * On becoming visible, this repeats the clipboard check from initViews against the same stored
	 * text.
	 */
	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		if (!hidden) {
			requireView().findViewById<LinearLayout>(R.id.fm)!!.visibility = View.GONE
			val clipboard = Api.appContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
			val clip = clipboard.primaryClip
			val text = if (clip != null && clip.itemCount > 0) {
				clip.getItemAt(0).text?.toString() ?: ""
			} else {
				""
			}
			if (text.isNotEmpty() && text != KTSettings.INSTANCE.lastClipboardText) {
				requireView().findViewById<LinearLayout>(R.id.fm)!!.visibility = View.VISIBLE
				requireView().findViewById<TextView>(R.id.ib)!!.text = text
				KTSettings.INSTANCE.lastClipboardText = text
			}
		}
	}

	/**
	 * Returns null when no view exists, unlike the requireView calls elsewhere.
	 */
	fun findCachedViewById(id: Int): View? = view?.findViewById(id)

	override fun handleBackPress(): Boolean {
		// Back is consumed only while the recent list is in delete mode; otherwise false lets the
		// caller handle it.
		return if ((requireView().findViewById<KTViewFlowLayout>(R.id.cc)!!.adapter as RecentInputAdapter).deleteMode) {
			requireView().findViewById<LinearLayout>(R.id.fx)!!.performClick()
			true
		} else false
	}
}
