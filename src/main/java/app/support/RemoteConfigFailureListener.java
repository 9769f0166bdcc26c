/*
 * Shared OnFailureListener that logs a fixed error under the RemoteSettings tag when a remote
 * config fetch fails; the exception is null-checked, but its details are not logged.
 */
package app.support;

import app.json.Logger;
import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigFailureListener implements OnFailureListener {
    public static final RemoteConfigFailureListener instance = new RemoteConfigFailureListener();

    @Override
    public final void onFailure(Exception exc) {
        if (exc == null) {
            Intrinsics.throwJavaNpe("it");
            throw null;
        }
        Logger.INSTANCE.error(RemoteSettings.INSTANCE.getTag(), "get remote config failed");
    }
}
