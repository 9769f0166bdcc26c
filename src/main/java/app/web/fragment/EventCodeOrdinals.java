/*
 * Three tables each map an AppConfig.EventCode ordinal to a case number from 1 upward, so three
 * separate switches over event codes can branch on an int. A code that a table leaves out stays 0
 * and matches none of its numbered cases.
 */
package app.web.fragment;

import app.settings.AppConfig;

/* Ordinal lookup tables for switches over AppConfig.EventCode. */
public final class EventCodeOrdinals {
    /**
     * Each table is sized from values().length and indexed by ordinal at class initialisation, so
     * the numbers follow the enum even if its constants are reordered.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[AppConfig.EventCode.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        // The first table covers load, back and forward navigation plus the full-screen toggle,
        // numbered 1 to 4.
        $EnumSwitchMapping$0[AppConfig.EventCode.WEBVIEW_LOAD_URL.ordinal()] = 1;
        $EnumSwitchMapping$0[AppConfig.EventCode.WEBVIEW_GO_BACK.ordinal()] = 2;
        $EnumSwitchMapping$0[AppConfig.EventCode.WEBVIEW_GO_FORWARD.ordinal()] = 3;
        $EnumSwitchMapping$0[AppConfig.EventCode.SETTINGS_FULL_SCREEN_TOGGLE.ordinal()] = 4;
        // The second table is the widest, with eleven codes from menu mode through ad blocked.
        // WEBVIEW_LOAD_URL is 5 here but 1 in the other two tables, so a case number is meaningful
        // only within its own table.
        $EnumSwitchMapping$1 = new int[AppConfig.EventCode.values().length];
        $EnumSwitchMapping$1[AppConfig.EventCode.SETTINGS_MENU_MODE.ordinal()] = 1;
        $EnumSwitchMapping$1[AppConfig.EventCode.TAB_SWITCH.ordinal()] = 2;
        $EnumSwitchMapping$1[AppConfig.EventCode.SETTINGS_FULL_SCREEN.ordinal()] = 3;
        $EnumSwitchMapping$1[AppConfig.EventCode.WEBVIEW_INIT_FINISH.ordinal()] = 4;
        $EnumSwitchMapping$1[AppConfig.EventCode.WEBVIEW_LOAD_URL.ordinal()] = 5;
        $EnumSwitchMapping$1[AppConfig.EventCode.WEBVIEW_LOAD_START.ordinal()] = 6;
        $EnumSwitchMapping$1[AppConfig.EventCode.WEBVIEW_GO_BACK.ordinal()] = 7;
        $EnumSwitchMapping$1[AppConfig.EventCode.WEBVIEW_GO_FORWARD.ordinal()] = 8;
        $EnumSwitchMapping$1[AppConfig.EventCode.WEBVIEW_LOAD_FAILED.ordinal()] = 9;
        $EnumSwitchMapping$1[AppConfig.EventCode.WEBVIEW_RECEIVED_TITLE.ordinal()] = 10;
        $EnumSwitchMapping$1[AppConfig.EventCode.WEBVIEW_AD_BLOCKED.ordinal()] = 11;
        // The third table covers seven webview events, adding URL override, reload, visibility and
        // history change to loading and navigation.
        $EnumSwitchMapping$2 = new int[AppConfig.EventCode.values().length];
        $EnumSwitchMapping$2[AppConfig.EventCode.WEBVIEW_LOAD_URL.ordinal()] = 1;
        $EnumSwitchMapping$2[AppConfig.EventCode.WEBVIEW_OVERRIDE_URL.ordinal()] = 2;
        $EnumSwitchMapping$2[AppConfig.EventCode.WEBVIEW_RELOAD.ordinal()] = 3;
        $EnumSwitchMapping$2[AppConfig.EventCode.WEBVIEW_GO_BACK.ordinal()] = 4;
        $EnumSwitchMapping$2[AppConfig.EventCode.WEBVIEW_GO_FORWARD.ordinal()] = 5;
        $EnumSwitchMapping$2[AppConfig.EventCode.WEBVIEW_VISIBLE.ordinal()] = 6;
        $EnumSwitchMapping$2[AppConfig.EventCode.WEBVIEW_HISTORY_CHANGED.ordinal()] = 7;
    }
}
