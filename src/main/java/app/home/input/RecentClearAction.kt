/*
 * Used as a no-argument callback, this switches the fragment's recent-input adapter into delete
 * mode. It then requests a relayout of the flow layout so its items are laid out again.
 */
package app.home.input

import app.input.adapter.RecentInputAdapter
import com.quamevel.browser.R
import com.quamevel.kutogroup.view.KTViewFlowLayout

class RecentClearAction(private val fragment: EmptyInputFragment) : () -> Unit {

	override fun invoke() {
		(fragment.requireView().findViewById<KTViewFlowLayout>(R.id.cc)!!.adapter as RecentInputAdapter).run {
			deleteMode = true
		}
		fragment.requireView().findViewById<KTViewFlowLayout>(R.id.cc)!!.requestLayout()
	}
}
