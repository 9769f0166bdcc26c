/*
 * Base for RecyclerView adapters that load their items through the shared executor and can show an
 * empty view when there are no items. Attaching to a KTViewRecycler finds the empty view in the
 * recycler's parent. It then starts the first load, or only redraws if items are already present.
 */
package c.d.d.g.a.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.Api
import com.quamevel.kutogroup.view.list.KTViewRecycler

abstract class RecyclerAdapterBase<T : RecyclerView.ViewHolder, B> : RecyclerView.Adapter<T>() {

    var recyclerView: KTViewRecycler? = null

    /**
     * Zero or less means no empty view is looked up.
     */
    var emptyViewId: Int = 0
    var emptyView: View? = null

    var items: ArrayList<B>? = null

    /**
     * Volatile so that a write made on one thread is seen by the others.
     */
    @Volatile
    var loading = false

    override fun getItemCount(): Int = items?.size ?: 0
    abstract fun fetchItems(): () -> ArrayList<B>

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView as KTViewRecycler

        if (emptyViewId > 0) {
            emptyView = (recyclerView?.parent as View).findViewById(emptyViewId)
        }

        // A null list means nothing has been loaded yet.
        if (items == null) {
            refresh(true)
        } else {
            refresh(false)
        }
    }

    // Loads the items in the background, or shows the empty view instead of the list when there are none
    open fun refresh(completely: Boolean) {
        if (completely) {
            if (!loading) {
                loading = true
                Api.getExecutor().execute(LoadItemsDeferredTask(this))
            }
        } else {
            notifyDataSetChanged()
            if (emptyView != null) {
                if (itemCount == 0) {
                    emptyView?.visibility = View.VISIBLE
                    recyclerView?.visibility = View.GONE
                } else {
                    emptyView?.visibility = View.GONE
                    recyclerView?.visibility = View.VISIBLE
                }
            }
        }
    }
}
