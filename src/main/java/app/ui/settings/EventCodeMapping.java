/*
 * Maps each EventCode ordinal to a switch case number: SETTINGS_MENU_MODE gives 1, and every other
 * code gives 0.
 */
package app.ui.settings;

import app.settings.AppConfig;

public final class EventCodeMapping {
    public static final int[] eventCodeOrdinals;

    static {
        int[] iArr = new int[AppConfig.EventCode.values().length];
        eventCodeOrdinals = iArr;
        iArr[AppConfig.EventCode.SETTINGS_MENU_MODE.ordinal()] = 1;
    }
}
