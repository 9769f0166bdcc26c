/*
 * Maps event codes by ordinal: TAB_ADD gives 1, TAB_SWITCH gives 2 and
 * GLOBAL_FIRST_OPEN_INITIALIZE gives 3. Every other code keeps the array default of 0.
 */
package app.home.input;

import app.settings.AppConfig;

public final class EventCodeMappings {
    public static final int[] ordinalMapping = new int[AppConfig.EventCode.values().length];

    static {
        ordinalMapping[AppConfig.EventCode.TAB_ADD.ordinal()] = 1;
        ordinalMapping[AppConfig.EventCode.TAB_SWITCH.ordinal()] = 2;
        ordinalMapping[AppConfig.EventCode.GLOBAL_FIRST_OPEN_INITIALIZE.ordinal()] = 3;
    }
}
