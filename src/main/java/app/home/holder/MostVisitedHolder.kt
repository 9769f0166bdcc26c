package app.home.holder

import android.view.View
import android.widget.TextView
import com.quamevel.browser.R
import com.quamevel.browser.global.bean.KTHistory
import com.quamevel.browser.global.view.KTViewShortcutIcon
import c.d.d.g.a.holder.ItemHolder

internal class MostVisitedHolder(view: View) : ItemHolder(view) {

    val iconView : KTViewShortcutIcon = view.findViewById(R.id.h0)

    val titleView: TextView = view.findViewById(R.id.ju)

    val deleteView : View = view.findViewById(R.id.l4)

    /**
     * One click listener serves both delete and open, chosen by the delete mark's visibility.
     */
    init {
        itemView.setOnClickListener(MostVisitedDeleteClickListener(this))

        itemView.setOnLongClickListener(MostVisitedLongClickListener(this))
    }

    /**
     * Throws if the bound item is not a KTHistory.
     */
    val history : KTHistory
        get() = item as KTHistory
}
