/*
 * Makes a clicked view trigger its hosting Activity's back-press handling.
 */
package app.ui.widget

import android.app.Activity
import android.view.View

internal object BackPressHandler : (View) -> Unit {
    override fun invoke(view: View) {
        (view.context as Activity).onBackPressed()
    }
}
