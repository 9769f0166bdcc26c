/*
 * Handles drag-to-reorder for the grid's RecyclerView. getMovementFlags decides which holders may
 * move and in which directions. onMove reorders the adapter's items together with its
 * checkedStates, so a checked mark stays with its item. Swiping is disabled.
 */
package app.ui.widget.list

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import c.d.d.g.a.adapter.SelectableAdapter
import c.d.d.g.a.holder.GridHolderBase
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

internal class SelectionDragCallback(private val owner: RecyclerAdapterFactory) : ItemTouchHelper.Callback() {
    override fun onMove(recyclerView: RecyclerView, selected: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = selected.adapterPosition
        val toPosition = target.adapterPosition
        // Both holders are cast to GridHolderBase, and the move is refused unless both are
        // draggable.
        if ((selected as GridHolderBase).isDraggable() && (target as GridHolderBase).isDraggable()) {
            val adapter = owner.recycler.adapter
            if (adapter is SelectableAdapter<*, *>) {
                val states = adapter.checkedStates
                // The moved item's state is saved first, because the shifting loops overwrite its
                // slot.
                val selectedChecked = states[fromPosition]
                // Shift the checked states of the items between the two positions to follow the moved item
                if (fromPosition < toPosition) {
                    // Moving from 1 to 3 sets states[1]=states[2] and states[2]=states[3], then
                    // states[3] takes the saved states[1].
                    var i = fromPosition
                    while (i < toPosition) {
                        // The `== true` check counts anything other than true as unchecked.
                        states[i] = states[i + 1] == true
                        ++i
                    }
                } else if (fromPosition >= toPosition + 1) {
                    var i = fromPosition
                    while (i != toPosition) {
                        // Moving from 3 to 1 sets states[3]=states[2] and states[2]=states[1],
                        // then the saved value goes to states[1].
                        states[i] = states[i - 1] == true
                        --i
                    }
                }
                states[toPosition] = selectedChecked == true
                // The items are moved the same way as the shifted states, so they stay matched.
                if (fromPosition < toPosition) {
                    // Rotating [a,b,c] by -1 gives [b,c,a], which matches the state shift above.
                    Collections.rotate(adapter.items!!.subList(fromPosition, toPosition + 1), -1)
                } else {
                    // Rotating by 1 gives [c,a,b]; when from equals to, the one-element sublist
                    // does not change.
                    Collections.rotate(adapter.items!!.subList(toPosition, fromPosition + 1), 1)
                }
                adapter.notifyItemMoved(fromPosition, toPosition)
                adapter.onRangeChanged(fromPosition, toPosition)
            }
            // Returning true tells ItemTouchHelper that the move has been done.
            return true
        }
        return false
    }

    /**
     * Swipe gestures are off, so onSwiped has nothing to handle.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Holders that are not GridHolderBase may always move; GridHolderBase holders may move
        // only when they are draggable.
        if (viewHolder !is GridHolderBase || viewHolder.isDraggable()) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is GridLayoutManager) {
                // In a grid, items can be dragged in every allowed direction and are never swiped.
                val dragFlags = 15
                val swipeFlags = 0
                return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
            }
            if (layoutManager is LinearLayoutManager) {
                val dragFlags: Int
                val swipeFlags: Int
                // The two linear orientations swap their drag and swipe values; any other
                // orientation value allows no movement.
                when (layoutManager.orientation) {
                    0 -> {
                        swipeFlags = 3
                        dragFlags = 12
                    }
                    1 -> {
                        swipeFlags = 12
                        dragFlags = 3
                    }
                    else -> {
                        swipeFlags = 0
                        dragFlags = swipeFlags
                    }
                }
                return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
            }
            // Layout managers other than grid or linear allow no movement.
            return 0
        }
        return 0
    }
}
