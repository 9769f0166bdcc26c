/*
 * Animation end listener attached to the left-edge snap of FloatDragTouchListener. Once the
 * animation ends, it logs the floating button's x and y and writes both to settings.
 */
package app.browser.handlers;

import android.animation.Animator;
import android.widget.ImageView;

import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;

import app.json.Logger;
import app.ui.anim.AnimatorAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class FloatPositionSaveListener extends AnimatorAdapter {
   /**
    * The owning drag listener, whose mainActivity is used to find the button.
    */
   public final FloatDragTouchListener owner;

   public FloatPositionSaveListener(FloatDragTouchListener listener) {
      this.owner = listener;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      KTSettings settings = KTSettings.INSTANCE;
      ImageView floatView = (ImageView)this.owner.mainActivity.findCachedView(R.id.ed);
      Intrinsics.checkExpressionValueIsNotNull(floatView, "iv_main_fullscreen_float");
      // Read after the animation, so a button released at x = 200 is saved at its snapped x of 0.
      float position = floatView.getX();
      StringBuilder message = new StringBuilder("action up, x=");
      message.append(position);
      Logger.INSTANCE.info(message.toString());
      settings.setFloatX(position);
      settings = KTSettings.INSTANCE;
      floatView = (ImageView)this.owner.mainActivity.findCachedView(R.id.ed);
      Intrinsics.checkExpressionValueIsNotNull(floatView, "iv_main_fullscreen_float");
      // y is unchanged by the snap, so this rewrites the value saved on release.
      position = floatView.getY();
      message = new StringBuilder("action up, y=");
      message.append(position);
      Logger.INSTANCE.info(message.toString());
      settings.setFloatY(position);
   }
}
