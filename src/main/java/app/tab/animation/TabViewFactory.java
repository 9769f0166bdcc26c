package app.tab.animation;

import android.widget.FrameLayout;

import com.quamevel.browser.R;
import com.quamevel.browser.tab.view.KTViewTab;

import app.tab.TabManager;
import e.c.a.a_2;
import kotlin.jvm.internal.Intrinsics;
import app.collections.i;

public final class TabViewFactory extends i implements a_2 {
    public final TabEditFragment owner;

    public TabViewFactory(TabEditFragment tabEditFragment) {
        super(0);
        this.owner = tabEditFragment;
    }

    @Override
    public Object b() {
        // maskLayout must be set before this runs. If it is null, no view is configured and the
        // call ends in the throw.
        FrameLayout frameLayout = this.owner.maskLayout;
        if (frameLayout != null) {
            KTViewTab tabView = (KTViewTab) frameLayout.findViewById(R.id.m8);
            // Every call configures the same view found in the mask layout as the private tab:
            // privacy flag, private position and private callbacks.
            tabView.setPrivacyFlag(true);

            tabView.setPosition(TabManager.AddBookmarkSettings.getPrivatePosition());

            tabView.setListener(new PrivateTabSwitchCallback(this));

            tabView.setDeleteAllListener(new PrivateDeleteAllCallback(this));
            return tabView;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
