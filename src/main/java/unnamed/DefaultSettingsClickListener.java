/*
 * Click handler for the default-browser screen: mode 0 just closes the activity, and mode 1 opens
 * the app details settings and then closes it.
 */
package unnamed;

import android.view.View;

import app.browser.util.DefaultBrowserKt;
import com.quamevel.browser.KTActivitySetOrClearDefault;

public final class DefaultSettingsClickListener implements View.OnClickListener {
   public final int mode;
   public final Object owner;

   public DefaultSettingsClickListener(int mode, Object owner) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0:
         ((KTActivitySetOrClearDefault)this.owner).finish();
         return;
      case 1:
         // The settings screen is opened first, using the activity, and the activity finishes
         // afterwards; any other mode throws NullPointerException.
         DefaultBrowserKt.openAppDetailsSettings((KTActivitySetOrClearDefault)this.owner);
         ((KTActivitySetOrClearDefault)this.owner).finish();
         return;
      default:
         throw null;
      }
   }
}
