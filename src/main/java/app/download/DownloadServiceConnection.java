/*
 * Tracks the binding to the download service in DownloadManager. On connect it stores the service
 * interface, links the death recipient and registers DownloadManager.worker as listener. On
 * disconnect or any setup failure it clears the stored callback.
 */
package app.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.json.Logger;

public final class DownloadServiceConnection implements ServiceConnection {
    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.INSTANCE.info(DownloadManager.instance.getTag(), "onServiceDisconnected");
        DownloadManager.instance.setCallback((DownloadHandler) null);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The callback is stored first because getCallback below reads it back to register the
        // listener.
        DownloadManager.instance.setCallback(DownloadHandler.Stub.asInterface(service));

        try {
            if (service != null) {
                // Links DownloadManager's death recipient so a dead service process also clears
                // the callback.
                service.linkToDeath(DownloadManager.instance.getDeathRecipient(), 0);
            }

            DownloadHandler handler = DownloadManager.instance.getCallback();
            if (handler != null) {
                DownloadManager manager = DownloadManager.instance;
                handler.registerListener(DownloadManager.worker);
            }
        } catch (Exception error) {
            Logger.INSTANCE.info(DownloadManager.instance.getTag(), "set download listener failed");
            DownloadManager.instance.setCallback((DownloadHandler) null);
        }

    }
}
