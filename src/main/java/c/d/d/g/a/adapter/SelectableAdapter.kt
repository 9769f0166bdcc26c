/*
 * Adds a checkable selection mode to the recycler adapter and keeps checked rows by adapter
 * position in checkedStates. Row views are KTViewSelectable instances whose tag holds their
 * holder. The shared checkedListener maps a view back to its position through that tag, records
 * the state and calls the selection listener. Stored checks and the mode reach views when they
 * attach to the window. Views already on screen are updated by toggleChecked or the selectionMode
 * setter.
 */
package c.d.d.g.a.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.Api
import app.main.ui.widget.list.holder.SelectableHolder
import com.quamevel.kutogroup.view.KTViewSelectable

abstract class SelectableAdapter<T : SelectableHolder, B> : RecyclerAdapterBase<T, B>() {

    /**
     * Backing field for selectionMode. It only changes through applySelectionMode, which also
     * updates the rows already laid out.
     */
    private var selectionModeOn: Boolean = false
    var selectionMode: Boolean
        get() = selectionModeOn
        set(value) = applySelectionMode(value)
    private var selectionListener: (() -> Unit)? = null

    @SuppressLint("UseSparseArrays")
    var checkedStates = HashMap<Int, Boolean>()
    val checkedListener: (KTViewSelectable, Boolean) -> Unit = { v, checked ->
        val holder: RecyclerView.ViewHolder = v.tag as SelectableHolder
        checkedStates.put(holder.adapterPosition, checked)
        getSelectionListener()?.invoke()
    }

    override fun onViewAttachedToWindow(holder: T) {
        val selectable = holder.itemView as KTViewSelectable
        selectable.setTag(holder)
        // Views are reused across positions, so the stored check for this position is restored
        // each time, or false when none is stored.
        selectable.setChecked(checkedStates[holder.adapterPosition] == true)
        selectable.setCheckedListener(checkedListener)
        // Only views whose selectable state differs from the current mode are toggled.
        if (selectionMode != selectable.getSelectable()) {
            selectable.toggleSelectable(false)
        }
    }

    open fun onRangeChanged(startPosition: Int, itemCount: Int) {}

    open fun getSelectionListener(): (() -> Unit)? {
        return selectionListener
    }

    open fun isSelectable(position: Int): Boolean {
        return true
    }

    /**
     * Only child views that exist now are updated here. Views bound later pick up the mode in onViewAttachedToWindow().
     * Requires a LinearLayoutManager because of the cast.
     */
    private fun applySelectionMode(selectionMode: Boolean) {
        if (this.selectionModeOn != selectionMode) {
            this.selectionModeOn = selectionMode
            val ly = recyclerView?.layoutManager
            ly?.let {
                val childCount: Int = it.childCount
                for (i in 0..childCount - 1) {
                    // Child i is taken to show the first visible position plus i. For example,
                    // first visible 10 and i 2 gives position 12 for the isSelectable check.
                    val glb = (it as LinearLayoutManager).findFirstVisibleItemPosition()
                    val view = it.getChildAt(i)
                    if (isSelectable(glb + i) && view != null && view is KTViewSelectable) {
                        view.toggleSelectable(true)
                    }
                }
            }
        }
    }

    fun toggleChecked(position: Int) {
        // Flips the stored state. An absent entry counts as unchecked, so the first call stores
        // true.
        checkedStates.put(position, checkedStates[position] != true)

        recyclerView?.layoutManager?.let {
            // Off-screen rows have no view and get their state on attach. For them the listener is
            // not called here.
            val view = it.findViewByPosition(position)
            view?.let {
                (it as KTViewSelectable).setChecked(checkedStates[position] == true)
                getSelectionListener()?.invoke()
            }
        }
    }

    open fun getCheckedCount(): Int {
        val count: Int = items?.size ?: 0
        var c = 0
        // Only positions inside the current list are counted. For example, three items with checks
        // at 1 and 5 give 1.
        for (i in (0..count - 1)) {
            if (checkedStates[i] == true) c++
        }
        return c
    }

    open fun getFirstCheckedPosition(): Int {
        val count: Int = items?.size ?: 0
        for (i in (0..count - 1)) {
            if (checkedStates[i] == true) return i
        }
        return -1
    }

    override fun refresh(completely: Boolean) {
        if (completely && items != null) {
            // A full reload drops all checks, so old positions cannot mark the new items. The first
            // load has no old items and keeps the states preset before it.
            checkedStates.clear()
        }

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
