/*
 * Button callbacks for a five-star rating dialog; each takes the dialog and returns false.
 * RATE_OK_ACTION logs the OK event, records that the rating was given and opens the app market.
 * RATE_CANCEL_ACTION only logs the cancel event.
 */
package unnamed;

import app.util.AnalyticsTracker;
import app.dialog.BaseDialog;
import app.support.AppPrefs;
import app.support.StatsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FiveStarRatingListener extends Lambda implements Function1 {
   public static final FiveStarRatingListener RATE_OK_ACTION = new FiveStarRatingListener(0);
   public static final FiveStarRatingListener RATE_CANCEL_ACTION = new FiveStarRatingListener(1);

   public final int mode;

   public FiveStarRatingListener(int mode) {
      super(1);
      this.mode = mode;
   }

   @Override
   public final Object invoke(Object dialog) {
      switch (this.mode) {
         case 0:
            if ((BaseDialog) dialog == null) {
               Intrinsics.throwJavaNpe("it");
               throw null;
            }
            // The flag is saved before the market opens, so it stays set even if opening the
            // market throws; a null dialog throws first.
            StatsKt.instance.logEvent("dialog_five_star_ok");
            AppPrefs.instance.setFiveStarSetYet(true);
            AnalyticsTracker.INSTANCE.openAppMarket(null);
            return false;
         case 1:
            if ((BaseDialog) dialog == null) {
               Intrinsics.throwJavaNpe("it");
               throw null;
            }
            StatsKt.instance.logEvent("dialog_five_star_cance");
            return false;
         default:
            throw null;
      }
   }
}
