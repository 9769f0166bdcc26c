/*
 * When the attached animation ends, dismisses the web slide popup through its callSuperDismiss
 * helper, but only while it is still showing, so an already closed popup is left alone.
 */
package app.ui.anim2;

import android.view.animation.Animation;

import app.ui.anim.AnimationListenerAdapter;
import com.quamevel.browser.global.view.KTViewWebSlide;

public final class WebSlideAnimationListener extends AnimationListenerAdapter {

  @Override
  public void onAnimationEnd(Animation animation) {
    if (popup.isShowing()) KTViewWebSlide.KTWebSlideFloatPopup.callSuperDismiss(popup);
  }

  public WebSlideAnimationListener(KTViewWebSlide.KTWebSlideFloatPopup popup) {
    this.popup = popup;
  }
  public final KTViewWebSlide.KTWebSlideFloatPopup popup;
}
