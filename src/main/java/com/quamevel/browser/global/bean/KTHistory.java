/*
 * History record adding host, visit count and a creation time to the shortcut fields.
 */
package com.quamevel.browser.global.bean;

import androidx.annotation.Keep;

@Keep
public final class KTHistory extends KTShortcut {

    public String host = "";
    public int visitedCount;
    public long createAt;
}
