package app.ui.widget.list;

import android.view.View;
import android.view.animation.Animation;

import c.d.d.g.a.adapter.AdapterBase;

import com.quamevel.kutogroup.view.list.KTViewGrid;

/**
 * The type Grid range listener.
 */
public final class GridRangeListener implements Animation.AnimationListener {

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
     * Instantiates a new Grid range listener.
     *
     * @param grid       the grid
     * @param startIndex the start index
     * @param endIndex   the end index
     */
    public GridRangeListener(KTViewGrid grid, int startIndex, int endIndex) {
        this.grid = grid;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Exchanges stay suppressed while the animation runs. onAnimationEnd always clears the
        // flag, even when no adapter is set.
        KTViewGrid.setSuppressExchange(grid, true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AdapterBase dataAdapter = KTViewGrid.getDataAdapter(grid);
        if (dataAdapter != null) {
            dataAdapter.setSelectedPosition(KTViewGrid.getDragPosition(grid));
            // The range is inclusive and ascending: startIndex 2 and endIndex 5 rebind children 2,
            // 3, 4 and 5. If startIndex > endIndex, nothing is rebound. Missing children are
            // skipped.
            for (int n = startIndex; n <= endIndex; n++) {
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
