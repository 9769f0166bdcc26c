/*
 * At the end of an animation, fully refreshes the grid's data adapter by calling refresh(true);
 * the start and repeat callbacks do nothing.
 */
package app.ui.widget.list;

import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;
import c.d.d.g.a.adapter.AdapterBase;

import com.quamevel.kutogroup.view.list.KTViewGrid;

/**
 * The type Grid complete listener.
 */
public final class GridCompleteListener implements Animation.AnimationListener {

    /**
     * The Grid.
     */
    public final KTViewGrid grid;

    /**
     * Instantiates a new Grid complete listener.
     *
     * @param grid the grid
     */
    public GridCompleteListener(KTViewGrid grid) {
        this.grid = grid;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The adapter is read through the grid's static accessor each time an animation ends, not
        // stored at construction.
        AdapterBase dataAdapter = KTViewGrid.getDataAdapter(grid);
        if (dataAdapter == null) {
            // With no adapter, this fails with a NullPointerException instead of skipping the
            // refresh.
            Intrinsics.throwNpe();
        }
        dataAdapter.refresh(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
