/*
 * Answers a geolocation permission request for the stored origin. It calls the callback with allow
 * set to false and retain set to true, so the origin is denied and WebView remembers that denial.
 */
package app.webview;

import android.webkit.GeolocationPermissions;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GeolocationInvoker extends Lambda implements Function0 {

    public final GeolocationPermissions.Callback callback;

    public final String origin;

    @Override
    public Object invoke() {
        this.callback.invoke(this.origin, false, true);
        return Unit.INSTANCE;
    }

    public GeolocationInvoker(GeolocationPermissions.Callback callback, String origin) {
        super(0);
        this.callback = callback;
        this.origin = origin;
    }
}
