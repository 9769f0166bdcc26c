/*
 * Shared dialog callback that refreshes the tab manager. The dialog is only checked for null and
 * is otherwise unused.
 */
package app.browser.handlers;

import app.dialog.BaseDialog;
import app.tab.TabManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyRefreshAction extends Lambda implements Function1 {
   public static final PrivacyRefreshAction instance = new PrivacyRefreshAction();

   public PrivacyRefreshAction() {
      super(1);
   }

   @Override
   public Object invoke(Object it) {
      return this.invoke((BaseDialog)it);
   }

   public final Unit invoke(BaseDialog it) {
      // A null argument throws a NullPointerException naming it.
      if (it == null) {
         Intrinsics.throwJavaNpe("it");
         throw null;
      } else {
         TabManager.AddBookmarkSettings.refresh();
         return Unit.INSTANCE;
      }
   }
}
