package c.d.d.g.a.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import c.d.d.g.a.adapter.RecyclerAdapterBase;

/**
 * RecyclerView counterpart of ItemHolder: gives the adapter that bound this holder and the item at
 * the holder's position.
 */
public class GridHolderBase extends RecyclerView.ViewHolder {

    public GridHolderBase(View view) {
        super(view);
    }

    public RecyclerAdapterBase getAdapter() {
        RecyclerView.Adapter adapter = getBindingAdapter();
        return adapter instanceof RecyclerAdapterBase ? (RecyclerAdapterBase) adapter : null;
    }

    public RecyclerView getRecyclerView() {
        return itemView.getParent() instanceof RecyclerView ? (RecyclerView) itemView.getParent() : null;
    }

    /** Null when there is no adapter, no items, or the position is outside the list. */
    public Object getItem() {
        RecyclerAdapterBase adapter = getAdapter();
        ArrayList items = adapter != null ? adapter.getItems() : null;
        int position = getAdapterPosition();
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** Whether this item may be moved by dragging; holders that can be moved say so. */
    public boolean isDraggable() {
        return false;
    }
}
