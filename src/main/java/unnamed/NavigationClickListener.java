/*
 * Stateless bottom bar click handlers shared as three constants. BACK_ACTION goes back in the
 * current tab. RELOAD_ACTION logs the tab button and posts TAB_SHOW. HOME_ACTION loads the bundled
 * home page. Each one logs its button event before it acts.
 */
package unnamed;

import android.view.View;

import app.settings.AppConfig;
import app.settings.PrefKeys;
import app.browser.util.EventPoster;
import app.tab.TabManager;
import app.json.Logger;
import app.support.StatsKt;

public final class NavigationClickListener implements View.OnClickListener {
   public static final NavigationClickListener BACK_ACTION = new NavigationClickListener(0);
   public static final NavigationClickListener RELOAD_ACTION = new NavigationClickListener(1);
   public static final NavigationClickListener HOME_ACTION = new NavigationClickListener(2);

   public final int mode;

   public NavigationClickListener(int mode) {
      this.mode = mode;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0:
         StatsKt.instance.logEvent(PrefKeys.getButtonBack());
         TabManager.AddBookmarkSettings.goBack();
         return;
      case 1:
         StatsKt.instance.logEvent(PrefKeys.getButtonTab());
         EventPoster.postEvent$default(EventPoster.instance, AppConfig.EventCode.TAB_SHOW, null, null, 6, null);
         return;
      case 2: {
         StatsKt.instance.logEvent(PrefKeys.getButtonHome());
         TabManager tabs = TabManager.AddBookmarkSettings;
         // The current index is checked against the tab count first. A valid tab that is already
         // at home only logs; otherwise home.html from the app assets is loaded, e.g. index 0 with
         // 1 tab not at home loads it.
         if(tabs.getCurrentIndex() >= 0 && tabs.getTabs().size() > tabs.getCurrentIndex()) {
            if(tabs.isAtHome()) {
               Logger.INSTANCE.info("tag is already at home");
            } else {
               tabs.loadUrl("file:///android_asset/home.html", false);
            }
         } else {
            Logger.INSTANCE.info("tab is destroy");
         }
         return;
      }
      default:
         throw null;
      }
   }
}
