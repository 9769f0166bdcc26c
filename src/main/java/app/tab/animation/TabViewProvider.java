/*
 * Looks up the normal tab view (id m7) in the fragment's footer and configures it each time it is
 * invoked. It clears the view's privacy flag, positions it at the tab manager's normal index and
 * installs a fresh TabSwitchCallback and DeleteAllCallback, both of which reach the fragment
 * through this provider. A null footerLayout throws a NullPointerException.
 */
package app.tab.animation;

import android.widget.FrameLayout;

import app.tab.TabManager;
import com.quamevel.browser.R;
import com.quamevel.browser.tab.view.KTViewTab;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TabViewProvider extends Lambda implements Function0 {
    public final TabEditFragment fragment;

    @Override
    public Object invoke() {
        FrameLayout frameLayout = fragment.footerLayout;
        if (frameLayout != null) {
            KTViewTab kTViewTab = (KTViewTab) frameLayout.findViewById(R.id.m7);
            kTViewTab.setPrivacyFlag(false);
            kTViewTab.setPosition(TabManager.instance.getNormalIndex());
            kTViewTab.setListener(new TabSwitchCallback(this));
            kTViewTab.setDeleteAllListener(new DeleteAllCallback(this));
            return kTViewTab;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public TabViewProvider(TabEditFragment tabEditFragment) {
        super(0);
        this.fragment = tabEditFragment;
    }
}
