/*
 * On a click, builds a drag-in animator from the KTViewHomeRoot for the c9 layout, with the kj
 * dimension and HomeInputAction.INSTANCE, and starts it through KTActivityMain; either cast throws
 * for another type.
 */
package app.home.action

import android.view.View
import android.widget.LinearLayout
import app.util.ResourceHelper
import com.quamevel.browser.KTActivityMain
import com.quamevel.browser.R
import com.quamevel.browser.home.view.KTViewHomeRoot

class HomeInputClickListener(val fragment : HomeFragment, val rootView : View) : View.OnClickListener {

    override fun onClick(v: View) {
        (fragment.activity as KTActivityMain).startAnimator((rootView as KTViewHomeRoot).animateDragIn(fragment.requireView().findViewById<LinearLayout>(R.id.c9)!!,
            ResourceHelper.getDimension(R.dimen.kj), HomeInputAction.INSTANCE))
    }
}
