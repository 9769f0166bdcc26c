/*
 * Dialog callback that turns the checked options of a ClearDataAdapter into a bit mask and stores
 * that mask in settings. It then clears the browser data each set bit selects: history rows,
 * recent-input rows, web icons and web storage, and cookies. The main activity is marked for
 * refresh and the tab manager refreshed before any clearing. The activity layout is refreshed
 * afterwards. The view passed to the constructor is not kept.
 */
package app.browser.handlers;

import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebIconDatabase;
import android.webkit.WebStorage;

import com.quamevel.browser.KTActivityMain;
import com.quamevel.browser.global.settings.KTSettings;

import app.dialog.BaseDialog;
import app.core.Api;
import app.database.HistoryDao;
import app.database.InputRecentDao;
import app.tab.TabManager;
import app.ui.search.ClearDataAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class ClearDataAction extends Lambda implements Function1 {
   public final ClearDataAdapter clearOptionsHolder;
   public final KTActivityMain mainActivity;

   public ClearDataAction(KTActivityMain activity, View view, ClearDataAdapter adapter) {
      super(1);
      this.mainActivity = activity;
      this.clearOptionsHolder = adapter;
   }

   @Override
   public Object invoke(Object it) {
      return this.invoke((BaseDialog)it);
   }

   public final Unit invoke(BaseDialog it) {
      // A null dialog throws; otherwise the dialog is not used.
      if (it == null) {
         Intrinsics.throwJavaNpe("it");
         throw null;
      } else {
         ClearDataAdapter options = this.clearOptionsHolder;
         // Example: options 0 and 3 checked give 1<<0 | 1<<3 = 9, which clears history (bit 1) and
         // cookies (bit 8) below. With nothing checked the mask is 0, so nothing is deleted, but
         // the mask is still saved and the refresh steps still run.
         int flags = 0;

         // Each checked option sets the bit at its key
         for(Map.Entry<Integer, Boolean> entry : options.getCheckedStates().entrySet()) {
            if (((Boolean)entry.getValue()).booleanValue()) {
               flags |= 1 << ((int)((Number)entry.getKey()).intValue());
            }
         }

         // The mask is saved before any deletion, so the stored choice matches what was checked
         // even if a clear step throws.
         KTSettings.INSTANCE.setClearDataFlag(flags);
         KTActivityMain.setNeedRefresh(this.mainActivity, true);
         TabManager.AddBookmarkSettings.refresh();
         // Only bits 1, 2, 4 and 8 are read; keys of 4 or more set bits that no branch checks.
         if ((flags & 1) > 0) {
            HistoryDao.instance.deleteAll();
         }

         if ((flags & 2) > 0) {
            InputRecentDao.instance.deleteAll();
         }

         if ((flags & 4) > 0) {
            WebIconDatabase.getInstance().removeAllIcons();
            WebStorage.getInstance().deleteAllData();
         }

         if ((flags & 8) > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            // From API 21, cookies are removed asynchronously with no callback. Older releases
            // need a CookieSyncManager instance created before removeAllCookie is called.
            if (Build.VERSION.SDK_INT >= 21) {
               cookieManager.removeAllCookies(null);
            } else {
               CookieSyncManager.createInstance(Api.companion.getContext());
               cookieManager.removeAllCookie();
            }
         }

         KTActivityMain.refreshLayout(this.mainActivity);
         return Unit.INSTANCE;
      }
   }
}
