/*
 * Each table maps a KTViewTab.Status ordinal to a case number from 1 upward so that a switch can
 * branch on an int, and a status a table does not list stays 0.
 */
package app.tab.animation2;

import com.quamevel.browser.tab.view.KTViewTab;

/* Ordinal lookup tables for switches over KTViewTab.Status. */
public final class TabStatusMap {
    public static final int[] $EnumSwitchMapping$0 = new int[KTViewTab.Status.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[KTViewTab.Status.HORIZONTAL.ordinal()] = 1;
        $EnumSwitchMapping$0[KTViewTab.Status.VERTICAL.ordinal()] = 2;
        // The second table adds IDLE and numbers the two directions in the reverse order of the
        // first, so a case number has meaning only within its own table.
        $EnumSwitchMapping$1 = new int[KTViewTab.Status.values().length];
        $EnumSwitchMapping$1[KTViewTab.Status.IDLE.ordinal()] = 1;
        $EnumSwitchMapping$1[KTViewTab.Status.VERTICAL.ordinal()] = 2;
        $EnumSwitchMapping$1[KTViewTab.Status.HORIZONTAL.ordinal()] = 3;
    }
}
