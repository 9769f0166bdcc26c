/*
 * Three shared click handlers. REFRESH_ACTION reloads the current tab. FULLSCREEN_ACTION flips
 * fullscreen mode and announces the change. HOME_INPUT_ACTION logs the input button and posts
 * HOME_INPUT.
 */
package unnamed;

import android.view.View;

import app.settings.AppConfig;
import app.settings.BrowserFlags;
import app.settings.PrefKeys;
import app.browser.util.EventPoster;
import app.tab.TabManager;
import app.support.StatsKt;
import com.quamevel.browser.global.settings.KTSettings;

public final class ToolbarClickListener implements View.OnClickListener {
   public static final ToolbarClickListener REFRESH_ACTION = new ToolbarClickListener(0);
   public static final ToolbarClickListener FULLSCREEN_ACTION = new ToolbarClickListener(1);
   public static final ToolbarClickListener HOME_INPUT_ACTION = new ToolbarClickListener(2);

   public final int mode;

   public ToolbarClickListener(int mode) {
      this.mode = mode;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0:
         TabManager.AddBookmarkSettings.reload();
         return;
      case 1:
         // The toggled value is read back after it is written, so BrowserFlags.setAdBlock gets the
         // new fullscreen state, e.g. true becomes false and false is passed on;
         // SETTINGS_FULL_SCREEN is posted after that.
         KTSettings.INSTANCE.setFullscreenMode(!KTSettings.INSTANCE.getFullscreenMode());
         BrowserFlags.setAdBlock(KTSettings.INSTANCE.getFullscreenMode());
         EventPoster.postEvent$default(EventPoster.instance, AppConfig.EventCode.SETTINGS_FULL_SCREEN, null, null, 6, null);
         StatsKt.instance.logEvent(PrefKeys.getWebviewFullscreenRestore());
         return;
      case 2:
         StatsKt.instance.logEvent(PrefKeys.getButtonInput());
         EventPoster.postEvent$default(EventPoster.instance, AppConfig.EventCode.HOME_INPUT, null, null, 6, null);
         return;
      default:
         throw null;
      }
   }
}
