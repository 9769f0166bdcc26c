/*
 * Serves as the delete-all listener for the normal tab view, installed by TabViewProvider. When
 * invoked it checks whether the tab manager still holds any tab, then either starts the fragment's
 * tab-switch animation or updates its empty state.
 */
package app.tab.animation;

import app.tab.TabManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteAllCallback extends Lambda implements Function0 {
    public final TabViewProvider parent;

    @Override
    public Object invoke() {
        if (TabManager.instance.getTabs().size() != 0) {
            TabEditFragment.animateTabSwitchStatic(parent.fragment, true);
        } else {
            TabEditFragment.updateEmptyStateStatic(parent.fragment);
        }
        return Unit.INSTANCE;
    }

    public DeleteAllCallback(TabViewProvider tabViewProvider) {
        super(0);
        this.parent = tabViewProvider;
    }
}
