/*
 * Dialog callback that restores tabs for the activity held by its RestoreTabs source, then
 * refreshes the tab manager.
 */
package app.browser.handlers;

import app.dialog.BaseDialog;
import app.tab.TabManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SettingsSaveAction extends Lambda implements Function1 {
   public final RestoreTabs source;

   public SettingsSaveAction(RestoreTabs restoreTabs) {
      super(1);
      this.source = restoreTabs;
   }

   @Override
   public Object invoke(Object it) {
      return this.invoke((BaseDialog)it);
   }

   public final Unit invoke(BaseDialog it) {
      if (it == null) {
         Intrinsics.throwJavaNpe("it");
         throw null;
      } else {
         // Restore runs before refresh, so the refresh covers the restored tabs.
         TabManager.AddBookmarkSettings.restoreTabs(this.source.activity);
         TabManager.AddBookmarkSettings.refresh();
         return Unit.INSTANCE;
      }
   }
}
