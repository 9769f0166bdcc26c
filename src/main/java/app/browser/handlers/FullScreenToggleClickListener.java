/*
 * Shared click listener that flips the BrowserFlags ad-block flag and then posts a
 * SETTINGS_FULL_SCREEN_TOGGLE event.
 */
package app.browser.handlers;

import android.view.View;

import app.settings.AppConfig;
import app.settings.BrowserFlags;
import app.browser.util.EventPoster;

public final class FullScreenToggleClickListener implements View.OnClickListener {
   public static final FullScreenToggleClickListener instance = new FullScreenToggleClickListener();

   @Override
   public final void onClick(View it) {
      // true ^ x inverts the flag, so each click alternates it; the flip comes before the event,
      // so receivers read the new value.
      BrowserFlags.setAdBlock(true ^ BrowserFlags.getAdBlock());
      // Mask 6 leaves the two optional arguments at their defaults
      EventPoster.post(EventPoster.instance, AppConfig.EventCode.SETTINGS_FULL_SCREEN_TOGGLE, (Object)null, (Object)null, 6, (Object)null);
   }
}
