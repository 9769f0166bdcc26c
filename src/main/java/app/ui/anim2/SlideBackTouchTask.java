/*
 * Positions a slide-back popup's layout for one held touch event. For a right handle it first pins
 * x so the layout sits just left of the handle at the right screen edge; other statuses leave x
 * unchanged. It then centers the layout vertically on the touch y, clamped between the status-bar
 * offset and the screen bottom.
 */
package app.ui.anim2;

import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.core.Api;
import app.ui.ViewUtils;
import com.quamevel.browser.global.view.KTViewSlideBack;
import kotlin.jvm.internal.Intrinsics;

public final class SlideBackTouchTask implements Runnable {
  @Override
  public final void run() {

    if (status == KTViewSlideBack.Status.RIGHT_HANDLE) {
      FrameLayout fl_slide_back = popup.slideBackLayout;
      Intrinsics.checkExpressionValueIsNotNull(fl_slide_back, "fl_slide_back");

      // Example: screen width 1080, handle width 40 and layout width 200 put x at 840.
      fl_slide_back.setX((float) ViewUtils.displayMetricsOf(Api.companion).widthPixels - KTViewSlideBack.KTWebSlideFloatPopup.getHandleWidth(SlideBackTouchTask.this.popup) - SlideBackTouchTask.this.popup.slideBackLayout.getWidth());
    }

    FrameLayout fl_slide_back = popup.slideBackLayout;
    Intrinsics.checkExpressionValueIsNotNull(fl_slide_back, "fl_slide_back");
    // The height is halved with integer division. Example: touch y 100 and height 300 give -50,
    // which is raised to the status-bar offset; the lower bound keeps the bottom edge on screen.
    float _y = event.getY() - popup.slideBackLayout.getHeight()/2;
    // 垂直方向不能偏移到 statusbar 上
    if (_y < KTViewSlideBack.KTWebSlideFloatPopup.getStatusBarOffset(popup)) {
      _y = (float) KTViewSlideBack.KTWebSlideFloatPopup.getStatusBarOffset(popup);
    } else if (_y > ViewUtils.displayMetricsOf(Api.companion).heightPixels - popup.slideBackLayout.getHeight()) {
      _y = ViewUtils.displayMetricsOf(Api.companion).heightPixels - popup.slideBackLayout.getHeight();
    }
    fl_slide_back.setY( _y);
  }

  public SlideBackTouchTask(KTViewSlideBack.KTWebSlideFloatPopup popup, KTViewSlideBack.Status status, MotionEvent event) {
    this.popup = popup;
    this.status = status;
    this.event = event;
  }
  public final KTViewSlideBack.KTWebSlideFloatPopup popup;
  public final KTViewSlideBack.Status status;
  public final MotionEvent event;
}
