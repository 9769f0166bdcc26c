package app.widget.list.holder;

import android.view.ViewGroup;

import app.main.ui.widget.list.holder.SelectableHolder;

/** A selectable list row built from a layout (see SelectableHolder). */
public class ListHolderBase extends SelectableHolder {

    public ListHolderBase(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }
}
