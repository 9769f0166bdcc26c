/*
 * Holds a row's root view together with the container and position it was last bound to. It finds
 * the row's item through the container's adapter.
 */
package c.d.d.g.a.holder

import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import c.d.d.g.a.adapter.AdapterBase
import com.quamevel.kutogroup.view.KTViewFlowLayout

open class ItemHolder(val rootView: View) {

    var parent: ViewGroup? = null
    var position = -1
    var data: Any? = null

    fun getAdapter(): AdapterBase<*, *>? {
        return if (parent != null) {
            // Only AbsListView and KTViewFlowLayout parents yield an adapter. Any other parent
            // gives null.
            if (parent!! is AbsListView)
                (parent!! as AbsListView).adapter as AdapterBase<*, *>
            else if (parent!! is KTViewFlowLayout)
                (parent!! as KTViewFlowLayout).adapter
            else {
                null
            }
        } else {
            null
        }
    }

    fun getItem(): Any? {
        val adapter = getAdapter()
        // Null when there is no adapter, no item list, or the position is past the end.
        return if (adapter != null && adapter.items != null && position < adapter.items!!.size) {
            adapter.items!![position]
        } else {
            null
        }
    }
}
