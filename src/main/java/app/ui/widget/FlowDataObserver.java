/*
 * When the observed data set changes, clears the flow layout's maps and requests a new layout
 * pass, so layout runs again from an empty map.
 */
package app.ui.widget;

import android.database.DataSetObserver;

import com.quamevel.kutogroup.view.KTViewFlowLayout;

/**
 * The type Flow data observer.
 */
public final class FlowDataObserver extends DataSetObserver {

    /**
     * The Flow layout.
     */
    public final KTViewFlowLayout flowLayout;

    public FlowDataObserver(KTViewFlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    @Override
    public void onChanged() {

        flowLayout.getMaps().clear();
        flowLayout.requestLayout();
    }
}
