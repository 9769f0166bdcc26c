/*
 * Broadcast receiver that, for any broadcast it gets, queues a DownloadStatusUpdater on the Api
 * executor; the updater reaches the download service's content resolver through this receiver.
 */
package app.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.Api;

import com.quamevel.downloader.KTDownloadService;

public final class DownloadReceiver extends BroadcastReceiver {
    public final KTDownloadService service;

    public DownloadReceiver(KTDownloadService downloadService) {
        this.service = downloadService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Api.INSTANCE.getExecutor().execute(new DownloadStatusUpdater(this));
    }
}
