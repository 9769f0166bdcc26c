/*
 * Handles a tap on a private tab. The boxed index it receives is unboxed, privacy mode is switched
 * on, that index becomes the current tab, a TAB_SWITCH event is posted and the fragment's switch
 * animation runs with false. A non-Number argument fails with a ClassCastException.
 */
package app.tab.animation;

import app.browser.util.EventPoster;
import app.settings.AppConfig;
import app.tab.TabManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PrivateTabSwitchCallback extends Lambda implements Function1 {
    public final TabViewFactory parent;

    public PrivateTabSwitchCallback(TabViewFactory tabViewFactory) {
        super(1);
        this.parent = tabViewFactory;
    }

    @Override
    public Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        TabManager.instance.setPrivacyMode(true);
        TabManager.instance.setCurrentIndex(intValue);
        EventPoster.postEvent$default(EventPoster.instance, AppConfig.EventCode.TAB_SWITCH, null, null, 6, null);
        TabEditFragment.animateTabSwitchStatic(parent.owner, false);
        return Unit.INSTANCE;
    }
}
