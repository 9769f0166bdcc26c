/*
 * No-argument callback, used through a shared instance, that branches on the stored
 * installVersionCode preference. A non-zero value is copied into AppPrefs as the first-open code
 * and the saved theme is reapplied. Otherwise, first-run setup runs: old bookmark icon data is
 * cleared and the configured search engines are written to settings as a JSON list. The first
 * engine is saved as the default, and a GLOBAL_FIRST_OPEN_INITIALIZE event is posted.
 */
package app.browser.handlers;

import app.support.AppPrefs;
import app.core.Api;
import app.json.JsonUtils;
import app.database.BookmarkIconStore;
import app.settings.AppConfig;
import app.browser.util.BrowserUtils;
import app.browser.util.EventPoster;

import com.quamevel.browser.global.bean.KTSearchEngine;
import com.quamevel.browser.global.settings.KTSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Map;

public final class FirstOpenInitializer extends Lambda implements Function0 {
   public static final FirstOpenInitializer instance = new FirstOpenInitializer();

   public FirstOpenInitializer() {
      super(0);
   }

   @Override
   public Object invoke() {
      // getInt returns 0 for a missing key, so a missing key and a stored 0 both take the setup
      // branch.
      int installVersionCode = Api.companion.getPreferences().getInt("installVersionCode", 0);
      if (installVersionCode != 0) {
         AppPrefs.instance.setFirstOpenCode(installVersionCode);
         BrowserUtils.instance.applySkin(KTSettings.INSTANCE.getThemeName(), true);
      } else {
         BookmarkIconStore.instance.clearOldData();
         ArrayList engines = new ArrayList<>();
         AppConfig config = AppConfig.INSTANCE;

         // List order follows the map's iteration order, which decides which engine lands at index
         // 0 and becomes the default.
         for(Map.Entry<String, String> entry : AppConfig.getSearchEngines().entrySet()) {
            engines.add(new KTSearchEngine(entry.getKey(), entry.getValue()));
         }

         Object[] engineArray = engines.toArray();
         KTSettings settings = KTSettings.INSTANCE;
         String listJson = JsonUtils.INSTANCE.toJson(engineArray);
         // A null JSON result is stored as an empty string rather than null.
         settings.setSearchEngineListString(listJson == null ? "" : listJson);
         settings = KTSettings.INSTANCE;
         // An empty engine map would make engineArray[0] throw here, after the empty list has
         // already been saved.
         String defaultJson = JsonUtils.INSTANCE.toJson(engineArray[0]);
         settings.setDefaultSearchEngine(defaultJson == null ? "" : defaultJson);
         // Posted last, after both search-engine settings are written.
         EventPoster.post(EventPoster.instance, AppConfig.EventCode.GLOBAL_FIRST_OPEN_INITIALIZE, (Object)null, (Object)null, 6, (Object)null);
      }

      return Unit.INSTANCE;
   }
}
