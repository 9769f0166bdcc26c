/*
 * Delivers the URIs picked in a file chooser to the WebView's ValueCallback.
 */
package app.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import app.json.Logger;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FileChooserCallback extends Lambda implements Function1 {

    public final BrowserWebClient owner;

    public final ValueCallback callback;

    @Override
    public Object invoke(Object obj) {
        Uri[] uris = (Uri[]) obj;
        try {
            // A non-empty array is passed whole. If that call throws, the first URI alone is
            // passed instead. A null or empty array delivers null, which WebView treats as a
            // cancelled chooser.
            if (uris != null && !(uris.length == 0)) {
                try {
                    callback.onReceiveValue(uris);
                } catch (Exception e) {
                    callback.onReceiveValue(uris[0]);
                }
            } else {
                callback.onReceiveValue(null);
            }
        } catch (Exception e) {
            // Any other failure is logged under the web view's tag and still answered with null,
            // so the chooser request is always settled.
            Logger.INSTANCE.error(this.owner.getWebView().getTAG(), e);
            callback.onReceiveValue(null);
        }
        return Unit.INSTANCE;
    }

    public FileChooserCallback(BrowserWebClient mixedClient, ValueCallback valueCallback) {
        super(1);
        this.owner = mixedClient;
        this.callback = valueCallback;
    }
}
