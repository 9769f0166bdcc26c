/*
 * Holds the views of one history row and sends taps on the row and on its icon to
 * UrlCopyClickListener.
 */
package app.home.recent

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import c.d.d.g.a.holder.ItemHolder
import com.quamevel.browser.R
import com.quamevel.browser.global.bean.KTHistory
import unnamed.UrlCopyClickListener

/**
 * 历史项 ViewHolder
 */
class RecentHistoryHolder(view: View) : ItemHolder(view) {
    val searchTitleTv: TextView = view.findViewById(R.id.jl)!!
    val searchUrlTv: TextView = view.findViewById(R.id.jm)!!
    val iconView: ImageView = view.findViewById(R.id.ea)!!
    val iconContainer: FrameLayout = view.findViewById(R.id.cd)!!
    val deleteIcon: ImageView = view.findViewById(R.id.eb)!!
    /**
     * Read through getItem on every access, so it always reflects the row's current binding.
     */
    val historyItem: KTHistory
        get() = getItem() as KTHistory

    init {
        rootView.setOnClickListener(UrlCopyClickListener(0, this))
        // Codes 0 and 1 let the single listener class tell a row tap from an icon tap.
        iconContainer.setOnClickListener(UrlCopyClickListener(1, this))
    }
}
