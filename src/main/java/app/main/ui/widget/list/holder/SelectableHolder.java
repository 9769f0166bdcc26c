package app.main.ui.widget.list.holder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import c.d.d.g.a.holder.GridHolderBase;

import com.quamevel.kutogroup.view.KTViewSelectable;

/**
 * A list row whose item view is a KTViewSelectable holding the given layout, so the row can show
 * a check area in selection mode (SelectableAdapter).
 */
public class SelectableHolder extends GridHolderBase {

    public SelectableHolder(ViewGroup parent, int layoutId) {
        super(new KTViewSelectable(parent.getContext(), null));
        getSelectableView().setLayoutID(layoutId);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public KTViewSelectable getSelectableView() {
        return (KTViewSelectable) itemView;
    }
}
