package app.browser.handlers;

import android.animation.Animator;

import b.f.a.h;

import app.ui.anim.AnimatorAdapter;

import com.quamevel.browser.KTActivityMain;

public final class FragmentRemoveListener extends AnimatorAdapter {
   public final h fragment;
   public final KTActivityMain mainActivity;

   public FragmentRemoveListener(KTActivityMain activity, h fragment) {
      this.mainActivity = activity;
      this.fragment = fragment;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      b.f.a.C transaction = this.mainActivity.b().a();
      transaction.b(this.fragment);
      b.f.a.a_2 record = (b.f.a.a_2)transaction;
      record.b();
      record.a.b(record, false);
   }
}
