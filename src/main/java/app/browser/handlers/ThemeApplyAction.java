/*
 * Shared one-argument callback that reapplies the saved theme through BrowserUtils.applySkin. The
 * integer it receives is unboxed but not used.
 */
package app.browser.handlers;

import app.browser.util.BrowserUtils;

import com.quamevel.browser.global.settings.KTSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ThemeApplyAction extends Lambda implements Function1 {
   public static final ThemeApplyAction instance = new ThemeApplyAction();

   public ThemeApplyAction() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      // A non-Number argument fails the cast with ClassCastException, and a null one throws
      // NullPointerException.
      this.invoke(((Number)value).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(int value) {
      BrowserUtils.instance.applySkin(KTSettings.INSTANCE.getThemeName(), true);
   }
}
