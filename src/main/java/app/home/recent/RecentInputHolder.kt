/*
 * Holds the views of one recent-input row, and sends taps on its text to a RecentDeleteListener.
 */
package app.home.recent

import android.view.View
import android.widget.TextView
import c.d.d.g.a.holder.ItemHolder
import com.quamevel.browser.R
import com.quamevel.browser.global.bean.KTInputRecent
import app.input.adapter.RecentInputAdapter as KTAdapterInputRecent

/**
 * 输入项 ViewHolder
 */
class RecentInputHolder(view: View) : ItemHolder(view) {
    @JvmField val recentContentTv: TextView = view.findViewById(R.id.jk)!!
    @JvmField val recentDeleteV: View = view.findViewById(R.id.l1)!!
    /**
     * Both getters resolve on every access, so the listener sees the adapter and item that are
     * bound at tap time, not at construction.
     */
    val inputAdapter: KTAdapterInputRecent
        get() = getAdapter() as KTAdapterInputRecent
    val recentItem: KTInputRecent
        get() = getItem() as KTInputRecent

    init {
        recentContentTv.setOnClickListener(RecentDeleteListener(this))
    }
}
