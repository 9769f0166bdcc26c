/*
 * Reacts to the download service process dying. It unlinks itself from the dead binder and clears
 * DownloadManager's callback so no calls go to the dead interface.
 */
package app.download;

import android.os.IBinder;
import android.os.IInterface;

import app.json.Logger;

public final class ServiceDeathRecipient implements IBinder.DeathRecipient {
    @Override
    public void binderDied() {
        Logger.INSTANCE.info(DownloadManager.instance.getTag(), "downloader bind died");
        IInterface handler = DownloadManager.instance.getCallback();
        if (handler != null) {
            IBinder binder = handler.asBinder();
            if (binder != null) {
                // Unlinking uses the binder of the callback still stored at this point, so it must
                // happen before the callback is cleared below.
                binder.unlinkToDeath(this, 0);
            }
        }

        DownloadManager.instance.setCallback((DownloadHandler) null);
    }
}
