/*
 * Lookup tables from an event code's ordinal to a case number, filled once when the class loads;
 * each table numbers only its own codes, so WEBVIEW_GO_BACK is 6 in tabSwitchMap but 2 in
 * webViewMap.
 */
package app.tab.animation;

import app.settings.AppConfig;

/**
 * The cases of HomeTabFragment's switches over AppConfig.EventCode, by ordinal.
 */
public final class TabEventCodeMap {
    /**
     * Sized by the enum's length so any code's ordinal is in range; codes not set below read 0, a
     * number no case uses.
     */
    public static final int[] menuModeMap = new int[AppConfig.EventCode.values().length];
    public static final int[] tabSwitchMap = new int[AppConfig.EventCode.values().length];
    public static final int[] webViewMap = new int[AppConfig.EventCode.values().length];

    static {
        menuModeMap[AppConfig.EventCode.SETTINGS_MENU_MODE.ordinal()] = 1;
        tabSwitchMap[AppConfig.EventCode.TAB_ADD.ordinal()] = 1;
        tabSwitchMap[AppConfig.EventCode.TAB_SWITCH.ordinal()] = 2;
        tabSwitchMap[AppConfig.EventCode.SETTINGS_FULL_SCREEN_TOGGLE.ordinal()] = 3;
        // Both full-screen codes share case 3 and so take one branch.
        tabSwitchMap[AppConfig.EventCode.SETTINGS_FULL_SCREEN.ordinal()] = 3;
        tabSwitchMap[AppConfig.EventCode.WEBVIEW_INIT_FINISH.ordinal()] = 4;
        tabSwitchMap[AppConfig.EventCode.WEBVIEW_LOAD_URL.ordinal()] = 5;
        tabSwitchMap[AppConfig.EventCode.WEBVIEW_GO_BACK.ordinal()] = 6;
        tabSwitchMap[AppConfig.EventCode.WEBVIEW_GO_FORWARD.ordinal()] = 7;
        webViewMap[AppConfig.EventCode.WEBVIEW_LOAD_URL.ordinal()] = 1;
        webViewMap[AppConfig.EventCode.WEBVIEW_GO_BACK.ordinal()] = 2;
        webViewMap[AppConfig.EventCode.WEBVIEW_GO_FORWARD.ordinal()] = 3;
    }
}
