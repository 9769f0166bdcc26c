/*
 * Touch listener for the main activity's floating full-screen button. It lets the button be
 * dragged inside a parent view, then on release animates it to a screen edge and saves its
 * position. Down records the raw touch point. Move becomes a drag once either axis passes the
 * touch slop, then shifts the button by each raw delta with clamping. Up or cancel saves the
 * position and starts a 300 ms snap animation, whose end listener saves the final coordinates.
 */
package app.browser.handlers;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.quamevel.browser.KTActivityMain;
import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;

import app.core.Api;
import kotlin.jvm.internal.Intrinsics;

public final class FloatDragTouchListener implements View.OnTouchListener {
   /**
    * Raw screen coordinates of the last handled point. They are set on down and reset after each
    * drag step, so each move applies only the travel since the previous one.
    */
   public float downRawX;
   public float downRawY;
   /**
    * Becomes true once movement passes the slop; cleared only on the next down, and returned from
    * onTouch.
    */
   public boolean dragging;
   /**
    * Bounds for clamping during a drag: its width limits x and its height limits y.
    */
   public final View dragParent;
   public final KTActivityMain mainActivity;
   public final int touchSlop;

   public FloatDragTouchListener(KTActivityMain activity, View parent) {
      this.mainActivity = activity;
      this.dragParent = parent;
      ViewConfiguration configuration = ViewConfiguration.get(activity);
      Intrinsics.checkExpressionValueIsNotNull(configuration, "ViewConfiguration.get(this@KTActivityMain)");
      // Scaled slop in pixels for this device's density, read once at construction.
      this.touchSlop = configuration.getScaledTouchSlop();
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      if (event == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      int action = event.getAction();
      float clamped = 0.0F;
      // MotionEvent action codes: 0 down, 1 up, 2 move, 3 cancel. Any other code, such as a
      // multi-touch pointer action, changes nothing.
      switch(action) {
      case 0:
         this.downRawX = event.getRawX();
         this.downRawY = event.getRawY();
         this.dragging = false;
         break;
      case 1:
      case 3: {
         // Up and cancel both save and snap, whether or not the touch became a drag.
         KTSettings settings = KTSettings.INSTANCE;
         ImageView floatView = (ImageView)this.mainActivity.findCachedView(R.id.ed);
         Intrinsics.checkExpressionValueIsNotNull(floatView, "iv_main_fullscreen_float");
         // The released position is saved at once; the end listener saves the snapped position
         // when the animation finishes.
         settings.setFloatX(floatView.getX());
         KTSettings settingsY = KTSettings.INSTANCE;
         floatView = (ImageView)this.mainActivity.findCachedView(R.id.ed);
         Intrinsics.checkExpressionValueIsNotNull(floatView, "iv_main_fullscreen_float");
         settingsY.setFloatY(floatView.getY());
         floatView = (ImageView)this.mainActivity.findCachedView(R.id.ed);
         Intrinsics.checkExpressionValueIsNotNull(floatView, "iv_main_fullscreen_float");
         float currentX = floatView.getX();
         int screenWidth = app.ui.ViewUtils.displayMetricsOf(Api.companion).widthPixels;
         ImageView sizedView = (ImageView)this.mainActivity.findCachedView(R.id.ed);
         Intrinsics.checkExpressionValueIsNotNull(sizedView, "iv_main_fullscreen_float");
         // Midpoint of the free horizontal range, measured against the display width rather than
         // the parent. For example, a 1080 px screen and a 120 px button give (1080 - 120) / 2 =
         // 480.
         float halfWidth = ((float)screenWidth - (float)sizedView.getWidth()) / 2.0F;
         // Snap to the nearer screen edge
         if (currentX < 0.0F || currentX > halfWidth) {
            sizedView = (ImageView)this.mainActivity.findCachedView(R.id.ed);
            float[] values = new float[2];
            values[0] = currentX;
            screenWidth = app.ui.ViewUtils.displayMetricsOf(Api.companion).widthPixels;
            ImageView measuredView = (ImageView)this.mainActivity.findCachedView(R.id.ed);
            Intrinsics.checkExpressionValueIsNotNull(measuredView, "iv_main_fullscreen_float");
            // Right-edge target is the screen width minus the button width, 960 in the example; x
            // = 600 animates from 600 to 960.
            values[1] = (float)screenWidth - (float)measuredView.getWidth();
            ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(sizedView, "x", values);
            // This end listener logs and stores the final x and y.
            rightAnimator.addListener(new FloatPositionSaveFallbackListener(this));
            rightAnimator.setDuration(300L);
            rightAnimator.start();
         } else {
            // At or before the midpoint, for example x = 200, the button animates from 200 to 0.
            ObjectAnimator leftAnimator = ObjectAnimator.ofFloat((ImageView)this.mainActivity.findCachedView(R.id.ed), "x", new float[]{currentX, 0.0F});
            leftAnimator.addListener(new FloatPositionSaveListener(this));
            leftAnimator.setDuration(300L);
            leftAnimator.start();
         }
         break;
      }
      case 2:
         // The drag starts when raw travel from the down point exceeds the slop on either axis.
         // For example, with a slop of 16, a 20 px horizontal move starts it, while smaller jitter
         // leaves a tap.
         if (!this.dragging && (Math.abs(event.getRawX() - this.downRawX) > (float)this.touchSlop || Math.abs(event.getRawY() - this.downRawY) > (float)this.touchSlop)) {
            this.dragging = true;
         }

         if (this.dragging) {
            ImageView movedView = (ImageView)this.mainActivity.findCachedView(R.id.ed);
            Intrinsics.checkExpressionValueIsNotNull(movedView, "iv_main_fullscreen_float");
            float position = movedView.getX();
            // Adds the raw travel since the last point to the current x.
            movedView.setX(event.getRawX() - this.downRawX + position);
            ImageView targetView = (ImageView)this.mainActivity.findCachedView(R.id.ed);
            Intrinsics.checkExpressionValueIsNotNull(targetView, "iv_main_fullscreen_float");
            ImageView floatView = (ImageView)this.mainActivity.findCachedView(R.id.ed);
            Intrinsics.checkExpressionValueIsNotNull(floatView, "iv_main_fullscreen_float");
            position = floatView.getX();
            // Keep the view inside the parent horizontally
            if (!(position < 0.0F)) {
               // For example, with a 1080 px parent and a 120 px button, x = 1000 clamps to 960. A
               // negative x leaves clamped at its initial 0.
               if (position > (float)(this.dragParent.getWidth() - floatView.getWidth())) {
                  clamped = (float)this.dragParent.getWidth() - floatView.getWidth();
               } else {
                  clamped = position;
               }
            }

            targetView.setX(clamped);
            floatView = (ImageView)this.mainActivity.findCachedView(R.id.ed);
            Intrinsics.checkExpressionValueIsNotNull(floatView, "iv_main_fullscreen_float");
            position = floatView.getY();
            floatView.setY(event.getRawY() - this.downRawY + position);
            targetView = (ImageView)this.mainActivity.findCachedView(R.id.ed);
            Intrinsics.checkExpressionValueIsNotNull(targetView, "iv_main_fullscreen_float");
            floatView = (ImageView)this.mainActivity.findCachedView(R.id.ed);
            Intrinsics.checkExpressionValueIsNotNull(floatView, "iv_main_fullscreen_float");
            position = floatView.getY();
            // Keep the view between the top and bottom margins
            if (position < (float)KTActivityMain.getFloatMargin(this.mainActivity)) {
               position = (float)KTActivityMain.getFloatMargin(this.mainActivity);
            } else if (position > (float)this.dragParent.getHeight() - (float)KTActivityMain.getFloatMargin(this.mainActivity) - floatView.getHeight()) {
               position = (float)this.dragParent.getHeight() - (float)KTActivityMain.getFloatMargin(this.mainActivity) - floatView.getHeight();
            }

            targetView.setY(position);
            // Resets the reference point only while dragging. Before the drag starts, the slop
            // test keeps measuring from the down point.
            this.downRawX = event.getRawX();
            this.downRawY = event.getRawY();
         }
         break;
      default:
         break;
      }

      // Returns false until a drag starts, so the view's own touch handling still sees taps; once
      // dragging, events are consumed.
      return this.dragging;
   }
}
