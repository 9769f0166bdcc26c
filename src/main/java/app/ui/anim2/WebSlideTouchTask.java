/*
 * Moves the web slide popup's container to follow one held touch event. A right handle fixes x
 * against the right screen edge, leaving room for the slide width; other statuses leave x
 * unchanged. The container is centered on the touch y, clamped below the status bar plus the title
 * view and above the screen bottom.
 */
package app.ui.anim2;

import android.view.MotionEvent;
import android.view.ViewGroup;

import app.core.Api;
import app.ui.ViewUtils;
import com.quamevel.browser.global.view.KTViewWebSlide;
import kotlin.jvm.internal.Intrinsics;

public final class WebSlideTouchTask implements Runnable {
  @Override
  public final void run() {
    if (status == KTViewWebSlide.Status.RIGHT_HANDLE) {

      //if right handle, the x position depends on the screen width
      ViewGroup cl_web_slide_container = popup.containerLayout;
      Intrinsics.checkExpressionValueIsNotNull(cl_web_slide_container, "cl_web_slide_container");

      // Example: screen width 1080, slide width 60 and container width 300 put x at 720.
      cl_web_slide_container.setX((float) ViewUtils.displayMetricsOf(Api.companion).widthPixels - KTViewWebSlide.KTWebSlideFloatPopup.getSlideWidth(WebSlideTouchTask.this.popup) - WebSlideTouchTask.this.popup.containerLayout.getWidth());
    }

    ViewGroup cl_web_slide_container = popup.containerLayout;
    Intrinsics.checkExpressionValueIsNotNull(cl_web_slide_container, "cl_web_slide_container");
    // The height is halved with integer division before the float subtraction, so an odd height
    // loses half a pixel.
    float _y = event.getY() - popup.containerLayout.getHeight()/2;
    // top bar 不能 超出 tv_web_title

    if (_y < (KTViewWebSlide.KTWebSlideFloatPopup.statusBarHeightOf(popup) + popup.tv_web_title.getHeight())) {

      // Example: a status bar of 60 and a title of 120 keep the top at 180 or lower, however high
      // the touch is.
      _y = (float) (KTViewWebSlide.KTWebSlideFloatPopup.statusBarHeightOf(popup) + popup.tv_web_title.getHeight());
    } else if (_y > ViewUtils.displayMetricsOf(Api.companion).heightPixels - popup.containerLayout.getHeight()) {

      // This keeps the container's bottom edge inside the screen height.
      _y = ViewUtils.displayMetricsOf(Api.companion).heightPixels - popup.containerLayout.getHeight();
    }

    cl_web_slide_container.setY( _y);
  }

  public WebSlideTouchTask(KTViewWebSlide.KTWebSlideFloatPopup popup, KTViewWebSlide.Status status, MotionEvent event) {
    this.popup = popup;
    this.status = status;
    this.event = event;
  }
  public final KTViewWebSlide.KTWebSlideFloatPopup popup;
  public final KTViewWebSlide.Status status;
  public final MotionEvent event;
}
