/*
 * Animator listener that hides the given fragment in the main activity once the animation ends, so
 * it stays visible for the whole animation.
 */
package app.browser.handlers;

import androidx.fragment.app.Fragment;
import android.animation.Animator;

import app.ui.anim.AnimatorAdapter;

import com.quamevel.browser.KTActivityMain;

public final class FragmentTransitionEnd extends AnimatorAdapter {
    public final  KTActivityMain  activity;

    public final  Fragment         fragment;

    public FragmentTransitionEnd(KTActivityMain activity, Fragment fragment2) {
        this.activity   = activity;
        this.fragment   = fragment2;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        androidx.fragment.app.FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        transaction.hide(this.fragment);
        // Executes the transaction right away
        transaction.commitNowAllowingStateLoss();
    }
}
