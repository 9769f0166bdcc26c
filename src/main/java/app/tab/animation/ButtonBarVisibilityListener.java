/*
 * Hides or shows the fragment's button bar from a reported visible height, as a one-argument
 * Kotlin function. The height is compared with a quarter of the display height, and the bar view
 * is looked up through the fragment's view cache each time. A missing bar view is skipped without
 * error.
 */
package app.tab.animation;

import android.view.View;
import android.widget.FrameLayout;

import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;
import app.core.Api;
import app.ui.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ButtonBarVisibilityListener extends Lambda implements Function1 {
   public final HomeTabFragment fragment;

   public ButtonBarVisibilityListener(HomeTabFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   // Hides the button bar while the visible height exceeds a quarter of the screen.
   @Override
   public Object invoke(Object visibleHeight) {
      // Integer division, so a 2400-pixel-tall display gives 600; a height of 601 hides the bar,
      // while exactly 600 does not.
      int threshold = ViewUtils.displayMetricsOf(Api.companion).heightPixels / 4;
      boolean aboveThreshold;
      if(((Number)visibleHeight).intValue() > threshold) {
         aboveThreshold = true;
      } else {
         aboveThreshold = false;
      }

      FrameLayout buttonBar;
      if(aboveThreshold) {
         buttonBar = (FrameLayout)this.fragment.findCachedView(R.id.bw);
         if(buttonBar != null) {
            buttonBar.setVisibility(View.GONE);
         }
      } else if(KTSettings.INSTANCE.getButtonBarMode() == 1) {
         buttonBar = (FrameLayout)this.fragment.findCachedView(R.id.bw);
         if(buttonBar != null) {
            buttonBar.setVisibility(View.VISIBLE);
         }
      }

      return Unit.INSTANCE;
   }
}
