/*
 * No-argument callback that hides the main activity's privacy verification view and plays a
 * fade-out animation on it.
 */
package app.browser.handlers;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.quamevel.browser.KTActivityMain;
import com.quamevel.browser.R;
import com.quamevel.browser.privacy.view.KTViewPrivacyVerify;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HidePrivacyVerifyAction extends Lambda implements Function0 {
   public final KTActivityMain mainActivity;

   public HidePrivacyVerifyAction(KTActivityMain activity) {
      super(0);
      this.mainActivity = activity;
   }

   @Override
   public Object invoke() {
      KTViewPrivacyVerify verifyView = (KTViewPrivacyVerify)this.mainActivity.findCachedView(R.id.gl);
      Intrinsics.checkExpressionValueIsNotNull(verifyView, "pv_main_pattern");
      // Set to GONE before the animation starts, which also removes it from layout, so surrounding
      // views reflow immediately.
      verifyView.setVisibility(View.GONE);
      // 17432577 is android.R.anim.fade_out
      ((KTViewPrivacyVerify)this.mainActivity.findCachedView(R.id.gl)).startAnimation(AnimationUtils.loadAnimation((Context)this.mainActivity, 17432577));
      return Unit.INSTANCE;
   }
}
