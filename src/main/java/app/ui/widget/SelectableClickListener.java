/*
 * Clicks flip the checked state of the held selectable view, whichever view was actually clicked;
 * the argument v is ignored.
 */
package app.ui.widget;

import android.view.View;

import com.quamevel.kutogroup.view.KTViewSelectable;

/**
 * The type Selectable click listener.
 */
public final class SelectableClickListener implements View.OnClickListener {

    /**
     * The Selectable.
     */
    public final KTViewSelectable selectable;

    public SelectableClickListener(KTViewSelectable selectable) {
        this.selectable = selectable;
    }

    @Override
    public final void onClick(View v) {
        selectable.setChecked(!selectable.getChecked());
    }
}
