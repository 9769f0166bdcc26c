/*
 * Adapts a Kotlin one-argument function to a WebView ValueCallback. Each received value is cast to
 * String and passed on; a value of another type fails the cast.
 */
package app.webview;

import android.webkit.ValueCallback;
import kotlin.jvm.functions.Function1;

public final class StringCallbackForwarder<T>
    implements ValueCallback {

    public final Function1 callback;

    @Override
    public void onReceiveValue(Object obj) {
        String str = (String) obj;
        this.callback.invoke(str);
    }

    public StringCallbackForwarder(Function1 function1) {
        this.callback = function1;
    }
}
