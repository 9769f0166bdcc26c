/*
 * Animator listener that hides TabManager's home fragment once the animation ends, committing at
 * once with state loss allowed, the same way FragmentTransitionEnd hides a given fragment.
 */
package app.browser.handlers;

import android.animation.Animator;

import app.tab.TabManager;
import app.ui.anim.AnimatorAdapter;
import app.ui.base.BaseFragment;

import com.quamevel.browser.KTActivityMain;

public final class HomeTransitionEnd extends AnimatorAdapter {
    public final  KTActivityMain  activity;

    public HomeTransitionEnd(KTActivityMain activity2, BaseFragment baseFragment) {
        this.activity = activity2;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        androidx.fragment.app.FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        transaction.hide(TabManager.AddBookmarkSettings.getHomeFragment());
        // Executes the transaction right away
        transaction.commitNowAllowingStateLoss();
    }
}
