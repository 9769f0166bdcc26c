/*
 * Reports the outcome of a remote config fetch to an optional Kotlin callback. On success it
 * activates the fetched values, logs, and posts a CallbackRunner to the Api handler, which calls
 * the callback with true after 1000 ms. On failure it logs and calls the callback with false at
 * once.
 */
package app.support;

import app.core.Api;
import app.json.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigListener<TResult> implements OnCompleteListener<Void> {
    public final Function1 callback;

    public RemoteConfigListener(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (task == null) {
            Intrinsics.throwJavaNpe("it");
            throw null;
        }
        try {
            if (task.isSuccessful()) {
                RemoteSettings remoteSettings = RemoteSettings.INSTANCE;
                remoteSettings.getConfig().activate();
                RemoteSettings remoteSettings2 = RemoteSettings.INSTANCE;
                Logger.INSTANCE.info(remoteSettings2.getTag(), "fetch complete, result=true");
                // The true callback comes 1000 ms after activate() is called, but the Task that
                // activate returns is not awaited.
                Api.Companion.getHandler().postDelayed(new CallbackRunner(this), 1000);
                return;
            }
            RemoteSettings remoteSettings3 = RemoteSettings.INSTANCE;
            Logger.INSTANCE.info(remoteSettings3.getTag(), "fetch complete, result=false");
            Function1 function1 = this.callback;
            if (function1 != null) {
                function1.invoke(false);
            }
        } catch (Exception unused) {
        }
    }
}
