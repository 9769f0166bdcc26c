package app.tab.animation;

import android.animation.Animator;

import app.ui.anim.AnimatorAdapter;

/**
 * When the animation ends, builds one transaction for the web or home fragment, chosen by
 * checkHomeVisible.
 */
public final class TabAnimationEndListener extends AnimatorAdapter {
   public final HomeTabFragment fragment;

   public TabAnimationEndListener(HomeTabFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      b.f.a.C transaction;
      // If home is visible, the transaction targets the web fragment. Otherwise it targets the
      // home fragment.
      if(HomeTabFragment.access$checkHomeVisible(this.fragment)) {
         transaction = this.fragment.h().a();
         transaction.a(this.fragment.getWebFragment());
         ((b.f.a.a_2)transaction).a(true);
      } else {
         transaction = this.fragment.h().a();
         transaction.a(this.fragment.getHomeFragment());
         ((b.f.a.a_2)transaction).a(true);
      }

   }
}
