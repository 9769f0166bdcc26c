package app.browser.handlers;

import android.animation.Animator;

import app.browser.tabs.TabManager;
import app.ui.anim.AnimatorAdapter;
import app.ui.base.BaseFragment;

import com.quamevel.browser.KTActivityMain;

/**
 * Shows the home fragment once the transition animation has finished.
 */
public final class HomeTransitionEnd extends AnimatorAdapter {
    public final  KTActivityMain  activity;

    public HomeTransitionEnd(KTActivityMain activity2, BaseFragment baseFragment) {
        this.activity = activity2;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        b.f.a.C transaction = this.activity.b().a();
        // The home fragment is fetched from TabManager at animation end, not when this listener
        // was created.
        transaction.a(TabManager.AddBookmarkSettings.getHomeFragment());
        // Executes the transaction right away
        b.f.a.a_2 record = (b.f.a.a_2) transaction;
        record.b();
        record.a.b(record, false);
    }
}
