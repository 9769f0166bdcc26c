/*
 * Finishes the clear-all animation that TabClickListener starts. When the animator ends, it
 * removes every tab on the page the ViewPager shows and then decides what the emptied page
 * becomes. The current page and the privacy-as-default setting together choose between opening a
 * fresh tab and animating to it, or showing that page's empty state.
 */
package app.tab.animation;

import android.animation.Animator;

import androidx.viewpager.widget.ViewPager;

import app.event.mapping.BaseActivity;
import app.tab.TabManager;
import android.animation.AnimatorListenerAdapter;
import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.browser.tab.view.KTViewTab;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacyAnimEndListener extends AnimatorListenerAdapter {
    public final TabClickListener clickListener;

    @Override
    public void onAnimationEnd(Animator animator) {
        // Page 0 holds the normal tabs, page 1 the private ones; every tab of that kind is closed
        boolean privateTabs = ((ViewPager) clickListener.fragment.findCachedViewById(R.id.lk)).getCurrentItem() != 0;
        while (!(privateTabs ? TabManager.instance.privateTabs() : TabManager.instance.normalTabs()).isEmpty()) TabManager.instance.removeTab(0, privateTabs);
        if (((ViewPager) clickListener.fragment.findCachedViewById(R.id.lk)).getCurrentItem() == 0) {
            // On the normal page with normal browsing as the default, a new normal tab (privacy
            // false) is opened in the current activity and the switch animation runs. A null
            // current activity throws a NullPointerException instead.
            if (!KTSettings.INSTANCE.getPrivacyAsDefault()) {
                TabManager tabManager = TabManager.instance;
                BaseActivity currentActivity = TabManager.instance.getCurrentActivity();
                if (currentActivity != null) {
                    TabManager.openTab$default(tabManager, currentActivity, false, null, 6, null);
                    TabEditFragment.animateTabSwitchStatic(clickListener.fragment, true);
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            // Privacy is the default here, so the normal page only shows its empty state.
            TabEditFragment.updateEmptyStateStatic(clickListener.fragment);
        } else if (((ViewPager) clickListener.fragment.findCachedViewById(R.id.lk)).getCurrentItem() == 1) {
            // On the private page the roles swap: a private tab (privacy true) is opened only when
            // privacy is the default. Otherwise the private page's empty state is shown.
            if (KTSettings.INSTANCE.getPrivacyAsDefault()) {
                TabManager tabManager2 = TabManager.instance;
                BaseActivity currentActivity2 = TabManager.instance.getCurrentActivity();
                if (currentActivity2 != null) {
                    TabManager.openTab$default(tabManager2, currentActivity2, true, null, 4, null);
                    TabEditFragment.animateTabSwitchStatic(clickListener.fragment, true);
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            // Any page index other than 0 or 1 gets no follow-up after its tabs are removed.
            TabEditFragment.updatePrivacyStateStatic(clickListener.fragment);
        }
    }

    public PrivacyAnimEndListener(TabClickListener tabClickListener, KTViewTab kTViewTab) {
        this.clickListener = tabClickListener;
    }
}
