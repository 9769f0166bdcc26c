/*
 * Handles a tap on a normal tab. It switches privacy mode off, makes the received index the
 * current tab, posts a TAB_SWITCH event and calls the fragment's tab-switch animation with false.
 * TabViewProvider installs it as the normal tab view's listener.
 */
package app.tab.animation;

import app.browser.util.EventPoster;
import app.settings.AppConfig;
import app.tab.TabManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TabSwitchCallback extends Lambda implements Function1 {
    public final TabViewProvider parent;

    public TabSwitchCallback(TabViewProvider tabViewProvider) {
        super(1);
        this.parent = tabViewProvider;
    }

    @Override
    public Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        TabManager.instance.setPrivacyMode(false);
        TabManager.instance.setCurrentIndex(intValue);
        EventPoster.postEvent$default(EventPoster.instance, AppConfig.EventCode.TAB_SWITCH, null, null, 6, null);
        TabEditFragment.animateTabSwitchStatic(parent.fragment, false);
        return Unit.INSTANCE;
    }
}
