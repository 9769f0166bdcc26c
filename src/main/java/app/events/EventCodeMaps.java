/*
 * Builds two lookup tables indexed by AppConfig.EventCode ordinal, one for tab events and one for
 * WebView events, both filled once in the static initializer.
 */
package app.events;

import app.settings.AppConfig;

// 事件码到分支序号的映射表
public final class EventCodeMaps {
    /**
     * Sized to the whole enum so any code can be indexed; codes not assigned below read 0, e.g.
     * TAB_SWITCH gives 2 and WEBVIEW_RELOAD gives 0.
     */
    public static final int[] tabEventMapping = new int[AppConfig.EventCode.values().length];
    public static final int[] webViewEventMapping;

    static {
        tabEventMapping[AppConfig.EventCode.TAB_ADD.ordinal()] = 1;
        tabEventMapping[AppConfig.EventCode.TAB_SWITCH.ordinal()] = 2;
        tabEventMapping[AppConfig.EventCode.WEBVIEW_LOAD_URL.ordinal()] = 3;
        tabEventMapping[AppConfig.EventCode.WEBVIEW_RECEIVED_TITLE.ordinal()] = 4;
        tabEventMapping[AppConfig.EventCode.SETTINGS_MENU_MODE.ordinal()] = 5;
        tabEventMapping[AppConfig.EventCode.WEBVIEW_GO_BACK.ordinal()] = 6;
        tabEventMapping[AppConfig.EventCode.WEBVIEW_GO_FORWARD.ordinal()] = 7;
        // The same code can carry different numbers in each table: WEBVIEW_LOAD_URL is 3 in
        // tabEventMapping but 1 here, and WEBVIEW_GO_BACK is 6 there but 4 here.
        webViewEventMapping = new int[AppConfig.EventCode.values().length];
        webViewEventMapping[AppConfig.EventCode.WEBVIEW_LOAD_URL.ordinal()] = 1;
        webViewEventMapping[AppConfig.EventCode.WEBVIEW_OVERRIDE_URL.ordinal()] = 2;
        webViewEventMapping[AppConfig.EventCode.WEBVIEW_RELOAD.ordinal()] = 3;
        webViewEventMapping[AppConfig.EventCode.WEBVIEW_GO_BACK.ordinal()] = 4;
        webViewEventMapping[AppConfig.EventCode.WEBVIEW_GO_FORWARD.ordinal()] = 5;
        webViewEventMapping[AppConfig.EventCode.WEBVIEW_VISIBLE.ordinal()] = 6;
        webViewEventMapping[AppConfig.EventCode.WEBVIEW_HISTORY_CHANGED.ordinal()] = 7;
    }
}
