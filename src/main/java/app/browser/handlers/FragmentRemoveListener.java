/*
 * Animation end listener that removes the given fragment from the main activity's support fragment
 * manager once the animation finishes.
 */
package app.browser.handlers;

import android.animation.Animator;

import androidx.fragment.app.Fragment;

import app.ui.anim.AnimatorAdapter;

import com.quamevel.browser.KTActivityMain;

public final class FragmentRemoveListener extends AnimatorAdapter {
   public final Fragment fragment;
   public final KTActivityMain mainActivity;

   public FragmentRemoveListener(KTActivityMain activity, Fragment fragment) {
      this.mainActivity = activity;
      this.fragment = fragment;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      androidx.fragment.app.FragmentTransaction transaction = this.mainActivity.getSupportFragmentManager().beginTransaction();
      transaction.remove(this.fragment);
      // Committed synchronously and allowed after state saving, so removal happens right away even
      // while the activity is stopping.
      transaction.commitNowAllowingStateLoss();
   }
}
