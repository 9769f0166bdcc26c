/*
 * Clicks toggle the held switch's checked state and then invalidate it, so the switch is redrawn
 * with the new state; the clicked view is ignored.
 */
package app.ui.widget;

import android.view.View;

import com.quamevel.kutogroup.view.KTViewSwitch;

/**
 * The type Switch click listener.
 */
public final class SwitchClickListener implements View.OnClickListener {

    /**
     * The Switch view.
     */
    public final KTViewSwitch switchView;

    public SwitchClickListener(KTViewSwitch switchView) {
        this.switchView = switchView;
    }

    @Override
    public final void onClick(View v) {
        switchView.setChecked(!switchView.getChecked());
        switchView.invalidate();
    }
}
