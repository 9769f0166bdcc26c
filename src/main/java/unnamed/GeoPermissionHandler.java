/*
 * A one-argument function that takes a BaseDialog and answers a pending web geolocation request
 * held as a GeoPermissionPrompt. Kind 0 grants the request and kind 1 denies it. In both cases the
 * prompt's callback receives the prompt's origin, the grant flag and true as its third argument.
 * The client's stored geolocation dialog is then set to null, and the outcome is logged.
 */
package unnamed;

import app.webview.GeoPermissionPrompt;
import app.json.Logger;
import app.dialog.BaseDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GeoPermissionHandler extends Lambda implements Function1 {

    // 0 allows the location request, 1 denies it
    public final int kind;
    /**
     * Cast to GeoPermissionPrompt on each use; its callback, origin and client are all read from
     * it.
     */
    public final Object request;

    public GeoPermissionHandler(int kind, Object request) {
        super(1);
        this.kind = kind;
        this.request = request;
    }

   @Override
   public final Object invoke(Object dlg) {
       switch (this.kind) {
           case 0:
           if ((BaseDialog)dlg == null) {
               Intrinsics.throwJavaNpe("it");
               throw null;
           } else {
               ((GeoPermissionPrompt)this.request).getCallback().invoke(((GeoPermissionPrompt)this.request).getOrigin(), true, true);
               ((GeoPermissionPrompt)this.request).getClient().setGeoPermissionDialog(null);
               Logger.INSTANCE.info("geo allow");
               return Unit.INSTANCE;
           }
       // Same steps as kind 0, with false passed as the grant flag.
       case 1:
           if ((BaseDialog)dlg == null) {
               Intrinsics.throwJavaNpe("it");
               throw null;
           }

           ((GeoPermissionPrompt)this.request).getCallback().invoke(((GeoPermissionPrompt)this.request).getOrigin(), false, true);
           ((GeoPermissionPrompt)this.request).getClient().setGeoPermissionDialog(null);
           Logger.INSTANCE.info("geo deny");
           return Unit.INSTANCE;
         // Any kind other than 0 or 1 throws a NullPointerException, and the request stays
         // unanswered.
         default:
             throw null;
         }
      }
   }
