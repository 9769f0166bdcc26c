/*
 * When invoked, turns edit mode on for the grid's MostVisitedAdapter; the cast throws for any
 * other adapter.
 */
package app.home.holder

import app.history.factory.MostVisitedAdapter

internal class MostVisitedEditLambda(val section: HomeGridHolder) : () -> Unit {

    override fun invoke() {
        (section.gridView.adapter as MostVisitedAdapter).setEditMode(true)
    }
}
