package app.browser.handlers;

import android.animation.Animator;

import app.ui.anim.AnimatorAdapter;

import com.quamevel.browser.KTActivityMain;

/**
 * Applies the stored fragment only when the transition animation ends, not when it starts.
 */
public final class FragmentTransitionEnd extends AnimatorAdapter {
    public final  KTActivityMain  activity;

    public final  b.f.a.h         fragment;

    public FragmentTransitionEnd(KTActivityMain activity, b.f.a.h fragment2) {
        this.activity   = activity;
        this.fragment   = fragment2;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The transaction is built at animation end, so nothing changes while the animation runs.
        b.f.a.C transaction = this.activity.b().a();
        transaction.a(this.fragment);
        // Executes the transaction right away
        b.f.a.a_2 record = (b.f.a.a_2) transaction;
        record.b();
        record.a.b(record, false);
    }
}
