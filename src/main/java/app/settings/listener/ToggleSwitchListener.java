/*
 * On each click, flips the checked state of the switch found under R.id.hd in the given settings
 * view by reading its current state and setting the opposite.
 */
package app.settings.listener;

import android.view.View;

import com.quamevel.browser.R;
import com.quamevel.browser.settings.view.KTViewSettings;
import com.quamevel.kutogroup.view.KTViewSwitch;

public final class ToggleSwitchListener implements View.OnClickListener {
    public final KTViewSettings settings;

    @Override
    public final void onClick(View v) {
        ((KTViewSwitch) settings.findView(R.id.hd)).setChecked(!((KTViewSwitch) settings.findView(R.id.hd)).getChecked());
    }

    public ToggleSwitchListener(KTViewSettings settings) {
        this.settings = settings;
    }
}
