package app.ui.widget;

import android.view.View;

import com.quamevel.browser.R;
import com.quamevel.kutogroup.view.KTViewSettings;
import com.quamevel.kutogroup.view.KTViewSwitch;

/**
 * The type Settings switch click listener.
 */
public final class SettingsSwitchClickListener implements View.OnClickListener {

    /**
     * The Settings.
     */
    public final KTViewSettings settings;

    public SettingsSwitchClickListener(KTViewSettings settings) {
        this.settings = settings;
    }

    /**
     * A click toggles the switch with id R.id.sw_settings_switch, looked up inside settings, rather than the
     * clicked view.
     */
    @Override
    public final void onClick(View v) {
        ((KTViewSwitch) settings.findCachedView(R.id.sw_settings_switch)).setChecked(!((KTViewSwitch) settings.findCachedView(R.id.sw_settings_switch)).getChecked());
    }
}
