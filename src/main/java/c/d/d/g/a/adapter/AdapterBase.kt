/*
 * Base for list-style adapters that keep a nullable item list and reuse row views through
 * ItemHolder objects stored in each root view's tag. refresh(true) starts a background
 * LoadItemsTask, and the loading flag keeps more than one from being queued. refresh(false) only
 * notifies observers. Subclasses supply the loader, view creation and binding. getView resets a
 * reused holder before bindViewHolder runs.
 */
package c.d.d.g.a.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.core.Api
import c.d.d.g.a.holder.ItemHolder

abstract class AdapterBase<T : ItemHolder, B> : BaseAdapter() {

    /**
     * Set before the task is queued. While it is true, further full refreshes are ignored.
     */
    var loading: Boolean = false

    var items: ArrayList<B>? = null
    /**
     * -1 means getView hides no row.
     */
    var selectedPosition = -1

    /**
     * The first load is posted to the main thread, so it starts after the subclass constructor has
     * set the properties that fetchItems reads.
     */
    init {
        Api.getHandler().post { refresh(true) }
    }

    final override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return items?.size ?: 0
    }

    override fun getItem(position: Int): B? {
        // A null list or a position at or past the end gives null instead of throwing.
        return if (items != null && items!!.size > position)
            items!![position]
        else
            null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var holder: T
        val viewType = getItemViewType(position)
        if (convertView == null) {
            holder = createViewHolder(parent, viewType)
            holder.rootView.tag = holder
        } else {
            // Reused views always carry a holder, because each new holder is put in its root
            // view's tag when created.
            holder = convertView.tag as T
        }
        holder.parent = parent
        holder.rootView.clearAnimation()
        holder.rootView.visibility = View.VISIBLE
        holder.position = position

        bindViewHolder(holder, position)

        // The item at selectedPosition stays hidden
        if (selectedPosition == position) {
            holder.rootView.visibility = View.INVISIBLE
        }
        return holder.rootView
    }

    fun refresh(completely: Boolean) {
        if (completely) {
            if (!loading) {
                loading = true
                Api.getExecutor().execute(LoadItemsTask(this))
            }
        } else {
            super.notifyDataSetChanged()
        }
    }

    abstract fun fetchItems(): () -> ArrayList<B>
    abstract fun createViewHolder(parent: ViewGroup?, viewType: Int): T
    abstract fun bindViewHolder(v: T, position: Int)
}
