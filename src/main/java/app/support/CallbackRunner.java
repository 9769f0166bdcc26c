/*
 * Runnable that invokes the given listener's callback with true and does nothing when that
 * callback is null; RemoteConfigListener posts it one second after a successful fetch.
 */
package app.support;

import kotlin.jvm.functions.Function1;

public final class CallbackRunner implements Runnable {
    public final RemoteConfigListener callback;

    @Override // java.lang.Runnable
    public final void run() {
        RemoteConfigListener remoteConfigListener = this.callback;
        Function1 function1 = remoteConfigListener.callback;
        if (function1 != null) {
            function1.invoke(true);
        }
    }

    public CallbackRunner(RemoteConfigListener listener) {
        this.callback = listener;
    }
}
