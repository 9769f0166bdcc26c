/*
 * When the attached animation ends, dismisses the slide-back popup through its callSuperDismiss
 * helper, but only while it is still showing, so an already closed popup is left alone.
 */
package app.ui.anim2;

import android.view.animation.Animation;

import app.ui.anim.AnimationListenerAdapter;
import com.quamevel.browser.global.view.KTViewSlideBack;

public final class SlideBackAnimationListener extends AnimationListenerAdapter {

  @Override
  public void onAnimationEnd(Animation animation) {
    if (popup.isShowing()) KTViewSlideBack.KTWebSlideFloatPopup.callSuperDismiss(popup);
  }

  public SlideBackAnimationListener(KTViewSlideBack.KTWebSlideFloatPopup popup) {
    this.popup = popup;
  }
  public final KTViewSlideBack.KTWebSlideFloatPopup popup;
}
