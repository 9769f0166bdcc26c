/*
 * A long press turns edit mode on, then looks three parents up for the b6 KTViewDeleteAll and
 * clicks it if it is not yet expanded; returning true consumes the press.
 */
package app.home.holder

import android.view.View
import com.quamevel.browser.R
import com.quamevel.browser.global.view.KTViewDeleteAll
import app.history.factory.MostVisitedAdapter

internal class MostVisitedLongClickListener(val fragment : MostVisitedHolder) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        (fragment.getAdapter() as MostVisitedAdapter).setEditMode(true)

        (fragment.parent?.parent?.parent as View?)?.run {
            findViewById<KTViewDeleteAll>(R.id.b6)?.let { view ->

                if (!view.isExpanded)
                    view.performClick()
            }
        }
        return true
    }
}
