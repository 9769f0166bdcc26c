package app.events;

import app.event.Events;

// 事件码到分支序号的映射表
public final class EventCodeMaps {
    /**
     * Both arrays are indexed by EventCode ordinal and sized to cover every code. Mapped values
     * start at 1, so codes left at 0 have no branch. A code can map to a different number in each
     * table, for example WEBVIEW_GO_BACK is 6 here and 4 below.
     */
    public static final int[] tabEventMapping = new int[Events.EventCode.values().length];
    public static final int[] webViewEventMapping;

    static {
        tabEventMapping[Events.EventCode.TAB_ADD.ordinal()] = 1;
        tabEventMapping[Events.EventCode.TAB_SWITCH.ordinal()] = 2;
        tabEventMapping[Events.EventCode.WEBVIEW_LOAD_URL.ordinal()] = 3;
        tabEventMapping[Events.EventCode.WEBVIEW_RECEIVED_TITLE.ordinal()] = 4;
        tabEventMapping[Events.EventCode.SETTINGS_MENU_MODE.ordinal()] = 5;
        tabEventMapping[Events.EventCode.WEBVIEW_GO_BACK.ordinal()] = 6;
        tabEventMapping[Events.EventCode.WEBVIEW_GO_FORWARD.ordinal()] = 7;
        webViewEventMapping = new int[Events.EventCode.values().length];
        webViewEventMapping[Events.EventCode.WEBVIEW_LOAD_URL.ordinal()] = 1;
        webViewEventMapping[Events.EventCode.WEBVIEW_OVERRIDE_URL.ordinal()] = 2;
        webViewEventMapping[Events.EventCode.WEBVIEW_RELOAD.ordinal()] = 3;
        webViewEventMapping[Events.EventCode.WEBVIEW_GO_BACK.ordinal()] = 4;
        webViewEventMapping[Events.EventCode.WEBVIEW_GO_FORWARD.ordinal()] = 5;
        webViewEventMapping[Events.EventCode.WEBVIEW_VISIBLE.ordinal()] = 6;
        webViewEventMapping[Events.EventCode.WEBVIEW_HISTORY_CHANGED.ordinal()] = 7;
    }
}
