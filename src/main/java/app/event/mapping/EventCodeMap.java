/*
 * Maps each EventCode ordinal to a branch number. GLOBAL_THEME_CHANGED gets 1 and every other code
 * stays 0.
 */
package app.event.mapping;

import app.settings.AppConfig.EventCode;

/**
 * EventCode 到 switch 分支序号的映射
 */
public final class EventCodeMap {
    public static final int[] SWITCH_MAP = new int[EventCode.values().length];

    static {
        SWITCH_MAP[EventCode.GLOBAL_THEME_CHANGED.ordinal()] = 1;
    }
}
