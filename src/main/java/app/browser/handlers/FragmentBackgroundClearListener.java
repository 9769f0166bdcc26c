/*
 * Animation end listener that clears the given fragment's background, if its view exists. It then
 * hides the home tab fragment in the main activity immediately.
 */
package app.browser.handlers;

import android.animation.Animator;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.anim.AnimatorAdapter;
import app.tab.animation.HomeTabFragment;
import app.tab.TabManager;

import com.quamevel.browser.KTActivityMain;

public final class FragmentBackgroundClearListener extends AnimatorAdapter {
   public final Fragment fragment;
   public final KTActivityMain mainActivity;

   public FragmentBackgroundClearListener(KTActivityMain activity, Fragment fragment) {
      this.mainActivity = activity;
      this.fragment = fragment;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      View fragmentView = this.fragment.getView();
      // getView is null before the view is created or after it is destroyed; the background step
      // is skipped then.
      if (fragmentView != null) {
         fragmentView.setBackground(null);
      }

      HomeTabFragment homeFragment = TabManager.AddBookmarkSettings.getHomeFragment();
      // Applied synchronously, and allowed after the activity state is saved, in which case the
      // hide may not survive a restore.
      this.mainActivity.getSupportFragmentManager().beginTransaction().hide(homeFragment).commitNowAllowingStateLoss();

   }
}
