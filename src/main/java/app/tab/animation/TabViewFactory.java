/*
 * No-argument callback that finds the KTViewTab inside the fragment's mask layout and marks it
 * private. It sets the tab's position from TabManager's private position and attaches switch and
 * delete-all callbacks, each of which receives this factory.
 */
package app.tab.animation;

import android.widget.FrameLayout;

import com.quamevel.browser.R;
import com.quamevel.browser.tab.view.KTViewTab;

import app.tab.TabManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TabViewFactory extends Lambda implements Function0 {
    public final TabEditFragment owner;

    public TabViewFactory(TabEditFragment tabEditFragment) {
        super(0);
        this.owner = tabEditFragment;
    }

    @Override
    public Object invoke() {
        // maskLayout must be set before invoke; when it is null the call throws a Kotlin NPE.
        FrameLayout frameLayout = this.owner.maskLayout;
        if (frameLayout != null) {
            KTViewTab tabView = (KTViewTab) frameLayout.findViewById(R.id.m8);
            tabView.setPrivacyFlag(true);

            tabView.setPosition(TabManager.AddBookmarkSettings.getPrivatePosition());

            tabView.setListener(new PrivateTabSwitchCallback(this));

            tabView.setDeleteAllListener(new PrivateDeleteAllCallback(this));
            // Returns the view already in the layout, reconfigured, so repeated calls replace its
            // listeners instead of creating a new tab view.
            return tabView;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
