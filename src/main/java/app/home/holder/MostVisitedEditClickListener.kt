/*
 * A click collapses an expanded KTViewDeleteAll with animateWidth and turns the grid's edit mode
 * off; when it is not expanded, the click does nothing.
 */
package app.home.holder

import android.view.View
import app.history.factory.MostVisitedAdapter

internal class MostVisitedEditClickListener(val section: HomeGridHolder) : View.OnClickListener {

    override fun onClick(v: View) {

        if(section.deleteAllView.isExpanded) {

            section.deleteAllView.animateWidth()

            (section.gridView.adapter as MostVisitedAdapter).setEditMode(false)
        }
    }
}
