/*
 * Holds the icon, title and delete views of one most-visited tile and attaches its click and
 * long-click listeners once, when the holder is created.
 */
package app.home.holder

import android.view.View
import android.widget.TextView
import com.quamevel.browser.R
import com.quamevel.browser.global.bean.KTHistory
import com.quamevel.browser.global.view.KTViewShortcutIcon
import c.d.d.g.a.holder.ItemHolder

internal class MostVisitedHolder(view: View) : ItemHolder(view) {

    val iconView : KTViewShortcutIcon = view.findViewById<KTViewShortcutIcon>(R.id.h0)!!

    val titleView: TextView = view.findViewById<TextView>(R.id.ju)!!

    val deleteView : View = view.findViewById<View>(R.id.l4)!!

    init {
        rootView.setOnClickListener(MostVisitedDeleteClickListener(this))

        rootView.setOnLongClickListener(MostVisitedLongClickListener(this))
    }

    /**
     * Read from getItem() on each access, so listeners created once in init act on whatever item
     * is bound at click time.
     */
    val history : KTHistory
        get() = getItem() as KTHistory
}
