/*
 * When a tab animation ends, hides one of the host fragment's two child fragments in a new child
 * transaction. It hides the web fragment if the home page is reported visible, and the home
 * fragment otherwise. The transaction is committed allowing state loss, so it does not throw after
 * the host's state has been saved.
 */
package app.tab.animation;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

public final class TabAnimationEndListener extends AnimatorListenerAdapter {
   public final HomeTabFragment fragment;

   public TabAnimationEndListener(HomeTabFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      androidx.fragment.app.FragmentTransaction transaction;
      if(HomeTabFragment.access$checkHomeVisible(this.fragment)) {
         transaction = this.fragment.getChildFragmentManager().beginTransaction();
         transaction.hide(this.fragment.getWebFragment());
         transaction.commitAllowingStateLoss();
      } else {
         transaction = this.fragment.getChildFragmentManager().beginTransaction();
         transaction.hide(this.fragment.getHomeFragment());
         transaction.commitAllowingStateLoss();
      }

   }
}
