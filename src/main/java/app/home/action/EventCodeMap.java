/*
 * Maps six EventCode constants to switch cases 1 to 6, indexed by each constant's ordinal; every
 * other code keeps the array default 0, which no case matches.
 */
package app.home.action;

import app.settings.AppConfig;

// Switch table for EventCode values
public final class EventCodeMap {
    /**
     * Sized from values().length so any constant's ordinal is a valid index.
     */
    public static final int[] eventCodeOrdinals = new int[AppConfig.EventCode.values().length];

    static {
        eventCodeOrdinals[AppConfig.EventCode.GLOBAL_FIRST_OPEN_INITIALIZE.ordinal()] = 1;
        eventCodeOrdinals[AppConfig.EventCode.HOME_SHORTCUT_ADD.ordinal()] = 2;
        eventCodeOrdinals[AppConfig.EventCode.HOME_SHORTCUT_DELETE.ordinal()] = 3;
        eventCodeOrdinals[AppConfig.EventCode.HOME_SHORTCUT_UPDATE.ordinal()] = 4;
        eventCodeOrdinals[AppConfig.EventCode.HOME_SHORTCUT_SORT.ordinal()] = 5;
        eventCodeOrdinals[AppConfig.EventCode.WEBVIEW_HISTORY_INSERT.ordinal()] = 6;
    }
}
