/*
 * Serves as the delete-all callback for the private tab list, reaching the fragment through its
 * TabViewFactory owner. If private tabs remain, it runs the fragment's tab-switch animation. With
 * none left, it shows the private page's empty state.
 */
package app.tab.animation;

import app.tab.TabManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrivateDeleteAllCallback extends Lambda implements Function0 {
    public final TabViewFactory parent;

    @Override
    public Object invoke() {
        if (TabManager.instance.getPrivateTabs().size() != 0) {
            TabEditFragment.animateTabSwitchStatic(parent.owner, true);
        } else {
            TabEditFragment.updatePrivacyStateStatic(parent.owner);
        }
        return Unit.INSTANCE;
    }

    public PrivateDeleteAllCallback(TabViewFactory tabViewFactory) {
        super(0);
        this.parent = tabViewFactory;
    }
}
