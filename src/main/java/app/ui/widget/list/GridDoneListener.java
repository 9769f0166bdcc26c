/*
 * Refreshes the grid's data adapter with refresh(true) when an animation ends, and ignores its
 * start and repeat.
 */
package app.ui.widget.list;

import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;
import c.d.d.g.a.adapter.AdapterBase;

import com.quamevel.kutogroup.view.list.KTViewGrid;

/**
 * The type Grid done listener.
 */
public final class GridDoneListener implements Animation.AnimationListener {

    /**
     * The Grid.
     */
    public final KTViewGrid grid;

    /**
     * Instantiates a new Grid done listener.
     *
     * @param grid the grid
     */
    public GridDoneListener(KTViewGrid grid) {
        this.grid = grid;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Fetched at end time, so this is whatever adapter the grid holds then.
        AdapterBase dataAdapter = KTViewGrid.getDataAdapter(grid);
        if (dataAdapter == null) {
            // A missing adapter is not skipped: Intrinsics.throwNpe raises a NullPointerException,
            // so refresh is never reached with null.
            Intrinsics.throwNpe();
        }
        dataAdapter.refresh(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
