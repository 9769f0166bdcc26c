/*
 * Dialog callback that marks the main activity as needing a refresh and then refreshes its layout.
 * The view and adapter passed to the constructor are not kept.
 */
package app.browser.handlers;

import android.view.View;

import com.quamevel.browser.KTActivityMain;

import app.dialog.BaseDialog;
import app.ui.search.ClearDataAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MainLayoutRefreshAction extends Lambda implements Function1 {
   public final KTActivityMain mainActivity;

   public MainLayoutRefreshAction(KTActivityMain activity, View view, ClearDataAdapter adapter) {
      super(1);
      this.mainActivity = activity;
   }

   @Override
   public Object invoke(Object it) {
      return this.invoke((BaseDialog)it);
   }

   public final Unit invoke(BaseDialog it) {
      // A null dialog throws; otherwise it is unused.
      if (it == null) {
         Intrinsics.throwJavaNpe("it");
         throw null;
      } else {
         // Set before refreshLayout is called, the same order ClearDataAction uses.
         KTActivityMain.setNeedRefresh(this.mainActivity, true);
         KTActivityMain.refreshLayout(this.mainActivity);
         return Unit.INSTANCE;
      }
   }
}
