/*
 * Shared OnCanceledListener that only logs a fixed error under the RemoteSettings tag when the
 * remote config task is canceled; no callback is told.
 */
package app.support;

import app.json.Logger;
import com.google.android.gms.tasks.OnCanceledListener;

public final class RemoteConfigCancelListener implements OnCanceledListener {
    public static final RemoteConfigCancelListener instance = new RemoteConfigCancelListener();

    @Override
    public final void onCanceled() {
        Logger.INSTANCE.error(RemoteSettings.INSTANCE.getTag(), "get remote config canceled");
    }
}
