/*
 * Returns the grid to idle after a drag: clears the adapter's selection, refreshes the adapter,
 * reports the drag's start and final positions to the exchange listener if one is set, then sets
 * the status to IDLE and returns Unit.
 */
package app.ui.widget.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import c.d.d.g.a.adapter.AdapterBase;

import com.quamevel.kutogroup.view.list.KTViewGrid;

/**
 * The type Grid state reset action.
 */
public final class GridStateResetAction extends Lambda implements Function0 {

    /**
     * The Grid.
     */
    public final KTViewGrid grid;

    public GridStateResetAction(com.quamevel.kutogroup.view.list.KTViewGrid grid) {
        super(0);
        this.grid = grid;
    }

    @Override
    public Object invoke() {
        AdapterBase dataAdapter = KTViewGrid.getDataAdapter(grid);
        if (dataAdapter != null) {
            dataAdapter.setSelectedPosition(-1);
        }
        // The adapter is fetched again and null-checked separately, so each step is skipped on its
        // own when no adapter is set.
        dataAdapter = KTViewGrid.getDataAdapter(grid);
        if (dataAdapter != null) {
            dataAdapter.refresh(false);
        }
        Function2 listener = KTViewGrid.getOnExchangeListener(grid);
        if (listener != null) {
            Unit invoke = (Unit) listener.invoke(KTViewGrid.getStartPosition(grid), KTViewGrid.getDragPosition(grid));
        }
        KTViewGrid.setStatus(grid, KTViewGrid.Status.IDLE);
        return Unit.INSTANCE;
    }
}
