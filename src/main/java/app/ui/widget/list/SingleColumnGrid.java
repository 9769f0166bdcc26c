package app.ui.widget.list;

import android.content.Context;

import com.quamevel.kutogroup.view.list.KTViewGrid;

/**
 * The type Single column grid.
 */
public class SingleColumnGrid extends KTViewGrid {

    /**
     * Instantiates a new Single column grid.
     *
     * @param context the context
     */
    public SingleColumnGrid(Context context) {
        super(context, null, 0);
        // The grid is always a single column, set right after construction.
        setNumColumns(1);
    }
}
