package app.ui.widget.list;

import android.view.View;
import android.view.animation.Animation;

import c.d.d.g.a.adapter.AdapterBase;

import com.quamevel.kutogroup.view.list.KTViewGrid;

/**
 * The type Grid reverse range listener.
 */
public final class GridReverseRangeListener implements Animation.AnimationListener {

    /**
     * The Grid.
     */
    public final KTViewGrid grid;

    /**
     * The Start index.
     */
    public final int startIndex;

    /**
     * The End index.
     */
    public final int endIndex;

    /**
     * Instantiates a new Grid reverse range listener.
     *
     * @param grid       the grid
     * @param startIndex the start index
     * @param endIndex   the end index
     */
    public GridReverseRangeListener(KTViewGrid grid, int startIndex, int endIndex) {
        this.grid = grid;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Exchanges stay suppressed until onAnimationEnd, which clears the flag whether or not an
        // adapter exists.
        KTViewGrid.setSuppressExchange(grid, true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AdapterBase dataAdapter = KTViewGrid.getDataAdapter(grid);
        if (dataAdapter != null) {
            dataAdapter.setSelectedPosition(KTViewGrid.getDragPosition(grid));
            // The loop walks downward and is inclusive: startIndex 5 and endIndex 2 rebind
            // children 5, 4, 3 and 2. If startIndex < endIndex, nothing runs. Missing children are
            // skipped.
            for (int n = startIndex; n >= endIndex; n--) {
                View view = grid.getChildAt(n);
                if (view != null) {
                    dataAdapter.getView(n, view, grid);
                }
            }
        }
        KTViewGrid.setSuppressExchange(grid, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
