package app.browser.handlers;

import android.animation.Animator;
import android.view.View;

import b.f.a.h;
import b.f.a.o;

import app.ui.anim.AnimatorAdapter;
import app.tab.animation.HomeTabFragment;
import app.browser.handlers.tab.TabManager;

import com.quamevel.browser.KTActivityMain;

public final class FragmentBackgroundClearListener extends AnimatorAdapter {
   public final h fragment;
   public final KTActivityMain mainActivity;

   public FragmentBackgroundClearListener(KTActivityMain activity, h fragment) {
      this.mainActivity = activity;
      this.fragment = fragment;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      View fragmentView = this.fragment.K;
      if (fragmentView != null) {
         fragmentView.setBackground(null);
      }

      o manager = this.mainActivity.b();
      if (manager != null) {
         b.f.a.v managerImpl = (b.f.a.v)manager;
         b.f.a.a_2 record = new b.f.a.a_2(managerImpl);
         HomeTabFragment homeFragment = TabManager.AddBookmarkSettings.getHomeFragment();
         record.a(new b.f.a.a_2.Op(4, homeFragment));
         record.b();
         record.a.b(record, false);
      }

   }
}
